/*
 * Builds the bookstore home screen and keeps it in step with the presenter's callbacks. init gives
 * each list a layout manager and an adapter with its own click routing, shows the loading
 * indicator, requests the default home data and starts a version check. initSuccess then fills the
 * banner, every adapter and the ad image, and initFail reports the error. A newer server version
 * opens an update popup. Confirming it passes through a storage permission check handled by
 * EasyPermissions, then downloads the APK with XUpdate, shows progress and hands the file to the
 * installer.
 */
package com.belrivel.luchengbookstore.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrivel.luchengbookstore.R;
import com.belrivel.luchengbookstore.activity.ActivityCenterActivity;
import com.belrivel.luchengbookstore.activity.BooksDetailsActivity;
import com.belrivel.luchengbookstore.activity.BookstoreDynamicActvity;
import com.belrivel.luchengbookstore.activity.H5Activity;
import com.belrivel.luchengbookstore.activity.PeopleOrderActivity;
import com.belrivel.luchengbookstore.activity.ResourceCenterActivity;
import com.belrivel.luchengbookstore.activity.SearchActivity;
import com.belrivel.luchengbookstore.activity.TrainingCenterActvity;
import com.belrivel.luchengbookstore.base.BaseMvpFragment;
import com.belrivel.luchengbookstore.bean.BannerInfoBean;
import com.belrivel.luchengbookstore.bean.HomeBean;
import com.belrivel.luchengbookstore.bean.VersionsBean;
import com.belrivel.luchengbookstore.mvp.CreatePresenter;
import com.belrivel.luchengbookstore.mvp.PresenterVariable;
import com.belrivel.luchengbookstore.mvp.home.HomePresenter;
import com.belrivel.luchengbookstore.mvp.home.HomeView;
import com.belrivel.luchengbookstore.popupwindow.UpdatePop;
import com.belrivel.luchengbookstore.utils.GlideUtils;
import com.belrivel.luchengbookstore.utils.HProgressDialogUtils;
import com.belrivel.luchengbookstore.utils.MyUils;
import com.stx.xhb.androidx.XBanner;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * CreatePresenter names HomePresenter, and mPresenter is marked as the field that receives it.
 * init and the tab click call mPresenter without a null check, so they rely on the field being set
 * before init runs.
 */
@CreatePresenter(presenter = HomePresenter.class)
public class HomeFragment extends BaseMvpFragment implements HomeView<HomeBean>, View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Keys for the arguments bundle, written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate; they stay null when the fragment has no arguments or
     * the keys are absent.
     */
    private String mParam1;
    private String mParam2;
    @PresenterVariable
    private HomePresenter mPresenter;
    /**
     * Views marked BoundView with isClick = true send their clicks to onClick, which picks the
     * action by view id.
     */
    @BoundView(isClick = true, value = R.id.iv_adver)
    ImageView ivAdver;
    @BoundView(isClick = true, value = R.id.iv_home_search)
    ImageView iv_home_search;
    @BoundView(isClick = true, value = R.id.ll_search)
    LinearLayout llSearch;
    @BoundView(R.id.banner)
    XBanner banner;
    @BoundView(R.id.rv_icon_list)
    RecyclerView rvIconList;
    @BoundView(R.id.rv_books_tab)
    RecyclerView rvBooksTab;
    @BoundView(R.id.rv_bookstore_dynamic)
    RecyclerView rvBookstoreDynamic;
    @BoundView(R.id.rv_resources)
    RecyclerView rvResources;
    @BoundView(R.id.rv_people_order)
    RecyclerView rvPeopleOrder;
    @BoundView(R.id.rv_training_center)
    RecyclerView rvTrainingCenter;
    private List<BannerInfoBean> img_list = new ArrayList<>();
    private BaseQuickAdapter<HomeBean.DataBean.DatalistBean, BaseViewHolder> trainingAdapter;
    private BaseQuickAdapter<HomeBean.DataBean.OrderGoryBean, BaseViewHolder> ordeAdapter;
    private BaseQuickAdapter<HomeBean.DataBean.ResListBean, BaseViewHolder> resourcesAdapter;
    private BaseQuickAdapter<HomeBean.DataBean.IconlistBean, BaseViewHolder> iconAdapter;
    /**
     * Set from getIconlist() in initSuccess and read by the icon click handler to turn a position
     * into an id. It is null until the first successful load.
     */
    private List<HomeBean.DataBean.IconlistBean> iconlist;
    private BaseQuickAdapter<HomeBean.DataBean.CateListBean, BaseViewHolder> dynamicAdapter;
    private BaseQuickAdapter<HomeBean.DataBean.CateGoryBean, BaseViewHolder> booksTabAdapter;
    /**
     * Adapter position of the highlighted category tab, starting at the first tab. A tab click
     * updates it, convert reads it to colour the tabs, and the bookstore "more" link passes it on
     * as the index extra.
     */
    private int selectPositoin = 0;
    @BoundView(isClick = true, value = R.id.tv_resources_more)
    TextView tv_resources_more;
    @BoundView(isClick = true, value = R.id.tv_order_more)
    TextView tv_order_more;
    @BoundView(isClick = true, value = R.id.tv_training_more)
    TextView tv_training_more;
    @BoundView(isClick = true, value = R.id.tv_bookstore_more)
    TextView tv_bookstore_more;

    /**
     * Storing both strings in the arguments bundle lets them survive fragment recreation; onCreate
     * reads them back.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        hideKeyboard();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void init() {
        // Resources, icons and tabs scroll horizontally. Each RecyclerView gets its own
        // LayoutManager instance because one manager cannot be attached to two lists.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvResources.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvIconList.setLayoutManager(linearLayoutManager2);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getContext());
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvBooksTab.setLayoutManager(linearLayoutManager3);
        rvBookstoreDynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        // Two people-order images per row.
        rvPeopleOrder.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvTrainingCenter.setLayoutManager(new LinearLayoutManager(getContext()));
        //http请求
        Http.getInstance().show();
        // An empty category id requests the default home data. A tab click repeats this call with
        // that tab's id.
        mPresenter.initHomeIndex(getContext(), "", true);
        // initSuccess calls setNewData on every adapter without a null check, so these setup
        // methods must have run before the presenter delivers its result.
        setBanner();
        setIconList();
        setResourcesCenter();
        setDynamic();
        setBookTab();
        setPeopleOrder();
        setTrainingCenter();
        //检查更新
        mPresenter.setUpdateVersions(getActivity());
    }

    private void setBanner() {
        // Runs for each banner page: it scales and binds the page view, then loads the page image
        // with a corner radius of 10. The model can be cast to BannerBean because initSuccess
        // supplies getBanner() as the banner data.
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) BoundViewHelper.boundView(getActivity(), view));
                //加载影像
                ImageView img = view.findViewById(R.id.image);
                GlideUtils.showRadiusImage(getActivity(), img, ((HomeBean.DataBean.BannerBean) model).getXBannerUrl(), 10);
            }
        });
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                HomeBean.DataBean.BannerBean bean = (HomeBean.DataBean.BannerBean) model;
                // A page without a link ignores taps. Any other page opens its link in H5Activity
                // with type 12.
                if (TextUtils.isEmpty(bean.getLink())) {
                    return;
                }
                Intent intent = new Intent(getActivity(), H5Activity.class);
                intent.putExtra("type", 12);
                intent.putExtra("url", bean.getLink());
                startActivity(intent);
            }
        });
    }

    private void setIconList() {
        iconAdapter = new BaseQuickAdapter<HomeBean.DataBean.IconlistBean, BaseViewHolder>(R.layout.item_icon_list) {

            @Override
            protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
                super.onItemViewHolderCreated(viewHolder, viewType);
                // Screen scaling is applied once, when a holder is created, rather than on every
                // bind. The other adapters below do the same.
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) viewHolder.itemView);
            }

            @Override
            protected void convert(BaseViewHolder helper, HomeBean.DataBean.IconlistBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                ImageView imageView = helper.getView(R.id.iv_img);
                GlideUtils.showCirclepImage(getContext(), imageView, item.getPicurl());
            }
        };
        rvIconList.setAdapter(iconAdapter);
        iconAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the id from iconlist rather than from the adapter data; initSuccess fills
                // both from getIconlist(). Ids 1 to 5 each open one section through
                // startVerifyActivity, and any other id does nothing.
                int id = iconlist.get(position).getId();
                switch (id) {
                    case 1:
                        //资源中心
                        startVerifyActivity(ResourceCenterActivity.class);
                        break;
                    case 2:
                        //活动中心
                        startVerifyActivity(ActivityCenterActivity.class);
                        break;
                    case 3:
                        //培训中心
                        startVerifyActivity(TrainingCenterActvity.class);
                        break;
                    case 4:
                        //书店动态
                        startVerifyActivity(BookstoreDynamicActvity.class);
                        break;
                    case 5:
                        startVerifyActivity(PeopleOrderActivity.class);
                        break;
                }
            }
        });
    }

    private void setResourcesCenter() {
        resourcesAdapter = new BaseQuickAdapter<HomeBean.DataBean.ResListBean, BaseViewHolder>(R.layout.item_resource_center) {

            @Override
            protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
                super.onItemViewHolderCreated(viewHolder, viewType);
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) viewHolder.itemView);
            }

            @Override
            protected void convert(BaseViewHolder helper, HomeBean.DataBean.ResListBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                ImageView imageView = helper.getView(R.id.iv_cover);
                GlideUtils.showShape4Image(getContext(), imageView, item.getPicurl());
            }
        };
        rvResources.setAdapter(resourcesAdapter);
        resourcesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), BooksDetailsActivity.class);
                // The resource's id travels as the shId extra to the details screen.
                intent.putExtra("shId", resourcesAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }


    private void setDynamic() {
        dynamicAdapter = new BaseQuickAdapter<HomeBean.DataBean.CateListBean, BaseViewHolder>(R.layout.item_bookstore_dynamic) {

            @Override
            protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
                super.onItemViewHolderCreated(viewHolder, viewType);
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) viewHolder.itemView);
            }

            @Override
            protected void convert(BaseViewHolder helper, HomeBean.DataBean.CateListBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_time, item.getCreate_time());
                helper.setText(R.id.tv_look_number, "" + item.getReading());
                ImageView imageView = helper.getView(R.id.img);
                GlideUtils.showShape4Image(getContext(), imageView, item.getPicurl());
            }
        };
        rvBookstoreDynamic.setAdapter(dynamicAdapter);
        dynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Appends "?id=" plus the item's id to the fixed page path, so id 42 gives the
                // path followed by "?id=42". The result opens in H5Activity with type 6.
                String id = String.valueOf(dynamicAdapter.getData().get(position).getId());
                String url = "http://bookstore-portal.example/applet/content/bxdd";
                String params = "?id=" + id;
                url += params;
                Intent intent = new Intent(getActivity(), H5Activity.class);
                intent.putExtra("url", url);
                intent.putExtra("type", 6);
                startActivity(intent);
            }
        });
    }

    private void setBookTab() {
        booksTabAdapter = new BaseQuickAdapter<HomeBean.DataBean.CateGoryBean, BaseViewHolder>(R.layout.item_books_tab) {

            @Override
            protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
                super.onItemViewHolderCreated(viewHolder, viewType);
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) viewHolder.itemView);
            }

            @Override
            protected void convert(BaseViewHolder helper, HomeBean.DataBean.CateGoryBean item) {
                // Only the row whose adapter position equals selectPositoin gets the highlight
                // colour; every other row is set to grey. Rebinding after a selection change
                // therefore also clears the old highlight.
                if (selectPositoin == helper.getAdapterPosition()) {
                    helper.setTextColor(R.id.tv_content,getActivity().getResources().getColor(R.color.color_5AB193));
                } else {
                    helper.setTextColor(R.id.tv_content,getActivity().getResources().getColor(R.color.color_979797));
                }
                helper.setText(R.id.tv_content,item.getTitle());
            }
        };
        rvBooksTab.setAdapter(booksTabAdapter);
        booksTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped tab, rebinds all rows so the highlight moves, then reloads
                // the home data for the tab's id. The initSuccess that follows replaces every
                // section, including the tab list; selectPositoin keeps the same position.
                selectPositoin = position;
                booksTabAdapter.notifyDataSetChanged();
                mPresenter.initHomeIndex(getContext(), String.valueOf(booksTabAdapter.getData().get(position).getId()), true);
            }
        });
    }

    private void setTrainingCenter() {
        trainingAdapter = new BaseQuickAdapter<HomeBean.DataBean.DatalistBean, BaseViewHolder>(R.layout.item_training_center) {

            @Override
            protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
                super.onItemViewHolderCreated(viewHolder, viewType);
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) viewHolder.itemView);
            }

            @Override
            protected void convert(BaseViewHolder helper, HomeBean.DataBean.DatalistBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_time, item.getCreate_time());
                helper.setText(R.id.tv_look_number, "" + item.getReading());
                ImageView imageView = helper.getView(R.id.img);
                GlideUtils.showShape4Image(getContext(), imageView, item.getPicurl());
            }
        };
        rvTrainingCenter.setAdapter(trainingAdapter);
        trainingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same address pattern as the dynamic list, with a different path, and opened with
                // type 3; for example, id 7 ends in "?id=7".
                String id = String.valueOf(trainingAdapter.getData().get(position).getId());
                String url = "http://bookstore-portal.example/applet/content/pxzx";
                String params = "?id=" + id;
                url += params;
                Intent intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("url", url);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
    }

    private void setPeopleOrder() {
        ordeAdapter = new BaseQuickAdapter<HomeBean.DataBean.OrderGoryBean, BaseViewHolder>(R.layout.item_people_order) {

            @Override
            protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
                super.onItemViewHolderCreated(viewHolder, viewType);
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) viewHolder.itemView);
            }

            @Override
            protected void convert(BaseViewHolder helper, HomeBean.DataBean.OrderGoryBean item) {
                ImageView imageView = helper.getView(R.id.image);
                GlideUtils.showNetImage(getContext(), imageView, item.getPicurl());
            }
        };
        rvPeopleOrder.setAdapter(ordeAdapter);
        ordeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), PeopleOrderActivity.class);
                // The category's id travels as the index extra.
                intent.putExtra("index", ordeAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        // When MyUils.fastClick() reports true the click is dropped and no screen opens.
        if (MyUils.fastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_search:
                startVerifyActivity(SearchActivity.class);
                break;
            case R.id.iv_adver:
                //打开学习强国，未安装则提示
                checkIsInstall(getActivity(), "cn.xuexi.android");
                break;
            case R.id.tv_resources_more:
                startVerifyActivity(ResourceCenterActivity.class);
                break;
            case R.id.tv_order_more:
                startVerifyActivity(PeopleOrderActivity.class);
                break;
            case R.id.tv_training_more:
                startVerifyActivity(TrainingCenterActvity.class);
                break;
            case R.id.tv_bookstore_more:
                Intent intent = new Intent(getContext(), BookstoreDynamicActvity.class);
                // Passes the tab's adapter position, not its id, as index.
                intent.putExtra("index", selectPositoin);
                startActivity(intent);
                break;
        }
    }

    /**
     * Uses the given context both to query installed packages and to start the launch intent, so a
     * caller may pass any Activity.
     */
    public static void checkIsInstall(Context context, String packageName) {
        if (!isAvilible(packageName, context)) {
            UtilToast.show("请您安装学习强国");
        } else {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        }
    }

    /**
     * 判断是否安装了指定包名的应用
     *
     * @param packageName
     * @param context
     * @return true 存在，false 未安装
     */
    public static boolean isAvilible(String packageName, Context context) {
        // Walks every installed package and compares names without regard to case. It returns true
        // on the first match and false when nothing matches, including for an empty list.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initSuccess(HomeBean baseBean, String message) {
        Http.getInstance().dismiss();
        // iconlist is set together with the icon adapter data, so a click position maps into the
        // same list the icon row shows.
        iconlist = baseBean.getData().getIconlist();
        banner.setBannerData(R.layout.item_xbanner, baseBean.getData().getBanner());
        iconAdapter.setNewData(baseBean.getData().getIconlist());
        resourcesAdapter.setNewData(baseBean.getData().getResList());
        dynamicAdapter.setNewData(baseBean.getData().getCateList());
        booksTabAdapter.setNewData(baseBean.getData().getCateGory());
        trainingAdapter.setNewData(baseBean.getData().getDatalist());
        ordeAdapter.setNewData(baseBean.getData().getOrderGory());
        // The ad image is hidden when its picture url is empty or null; otherwise it is loaded and
        // shown.
        if (TextUtils.isEmpty(baseBean.getData().getAdver().getPicurl())) {
            ivAdver.setVisibility(View.GONE);
        } else {
            GlideUtils.showNetImage(getContext(), ivAdver, baseBean.getData().getAdver().getPicurl());
            ivAdver.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Kept from the version check so the download can still read downurl after an asynchronous
     * permission grant.
     */
    private VersionsBean versionsBean;
    /**
     * Request code shared by checkPerm and onPermissionsGranted to recognise the storage
     * permission request.
     */
    public static final int CHECK_PERMISSION = 100;
    /**
     * Created on the first update prompt and reused by later checks.
     */
    private UpdatePop updatePop;

    @Override
    public void getDataSucceed(VersionsBean versionsBean) {
        this.versionsBean = versionsBean;
        // The popup appears only when a download url exists and the server version is greater than
        // the installed version code. For example, server 12 against installed 11 shows it, while
        // 11 against 11 does nothing.
        if (versionsBean.list.downurl != null) {
            if (versionsBean.list.version > MyUils.getVersionCode(getActivity())) {
                this.versionsBean = versionsBean;
                if (updatePop == null) {
                    updatePop = new UpdatePop(getActivity());
                }
                updatePop.setData(versionsBean);
                updatePop.setBackPressEnable(false);
                updatePop.showPopupWindow();
                // Re-attaches the cancel and confirm handlers every time the popup is shown.
                setUpdateClickListener();
            }
        }
    }

    @Override
    public void initFail(String msg) {
        Http.getInstance().dismiss();
        UtilToast.show(msg);
    }

    private void setUpdateClickListener() {
        updatePop.setOnUpdataClickListener(new UpdatePop.OnUpdataClickListener() {
            @Override
            public void cancelClick() {
                // Cancel only dismisses the popup; nothing is downloaded.
                setClosePop();
            }

            @Override
            public void affirmClick() {
                //开始更新
                checkPerm();
            }
        });
    }

    /**
     * 关闭弹窗
     */
    private void setClosePop() {
        if (updatePop != null) {
            updatePop.dismiss();
        }
    }

    private void checkPerm() {
        // 请求权限
        final String[] PERMISSIONS = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // If both storage permissions are held, the popup closes and the download starts at once.
        // Otherwise they are requested, and the flow continues in onPermissionsGranted or
        // onPermissionsDenied.
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSIONS)) {
            //开始更新
            setClosePop();
            initUpdate(versionsBean.list.downurl);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要授予权限",
                    CHECK_PERMISSION, PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this fragment. Without it, neither callback would fire.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Same step as the granted branch of checkPerm, reached after the user grants the storage
        // request.
        if (requestCode == CHECK_PERMISSION) {
            setClosePop();
            initUpdate(versionsBean.list.downurl);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only a permanent denial opens the settings dialog. A plain denial leaves the popup open,
        // so the user can confirm and be asked again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("没有该权限，此应用程序可能无法正常工作。打开应用设置屏幕以修改应用权限")
                    .setTitle("必需权限")
                    .build()
                    .show();
        }
    }

    /**
     * 升级更新
     */
    private void initUpdate(String downloadUrl) {
        // The APK is saved in the shared Downloads folder from getExtDownloadsPath. Progress is
        // shown in a horizontal dialog that cannot be cancelled.
        XUpdate.newBuild(getActivity())
                .apkCacheDir(getExtDownloadsPath())
                .build()
                .download(downloadUrl, new OnFileDownloadListener() {
                    @Override
                    public void onStart() {
                        HProgressDialogUtils.showHorizontalProgressDialog(getActivity(), "下载进度", false);
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        // progress is treated as a fraction and rounded to a whole percent; for
                        // example, 0.376 becomes 38.
                        HProgressDialogUtils.setProgress(Math.round(progress * 100));
                    }

                    @Override
                    public boolean onCompleted(File file) {
                        HProgressDialogUtils.cancel();
                        // Closes the progress dialog before handing the downloaded file to the
                        // installer.
                        _XUpdate.startInstallApk(getActivity(), file);
                        return false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the dialog closes and a toast is shown. The update popup was
                        // already dismissed before the download began, so this screen offers no
                        // retry until a new version check shows the popup again.
                        HProgressDialogUtils.cancel();
                        UtilToast.show("下载失败");
                    }
                });
    }

    public static String getExtDownloadsPath() {
        // Absolute path of the public Downloads directory, used as the APK cache directory for the
        // update.
        File downloadFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return downloadFile.getAbsolutePath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings screen opened by AppSettingsDialog runs checkPerm again.
        // If the permissions were granted there, the download continues.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            checkPerm();
        }
    }
}
