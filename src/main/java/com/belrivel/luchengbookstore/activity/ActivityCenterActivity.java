/*
 * Shows an activity-center screen: a header image, a two-column video grid, a list of text
 * articles and a ranked list. All of it is filled from one ActivityCenterBean loaded through
 * ActivityCenterPresenter. Views come from @BoundView fields, and the four fields marked isClick
 * send their taps to onClick. init sets up layout managers and empty adapters, then asks the
 * presenter to load; the result returns through getDataSucceed or getDataFail. Item taps build a
 * web URL from the item id and the user id, then open it in H5Activity with type 4 for video pages
 * or 5 for text pages.
 */
package com.belrivel.luchengbookstore.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrivel.luchengbookstore.MainActivity;
import com.belrivel.luchengbookstore.R;
import com.belrivel.luchengbookstore.base.BaseMvpActivity;
import com.belrivel.luchengbookstore.bean.ActivityCenterBean;
import com.belrivel.luchengbookstore.mvp.CreatePresenter;
import com.belrivel.luchengbookstore.mvp.PresenterVariable;
import com.belrivel.luchengbookstore.mvp.activitycenter.ActivityCenterPresenter;
import com.belrivel.luchengbookstore.mvp.activitycenter.ActivityCenterView;
import com.belrivel.luchengbookstore.utils.GlideUtils;
import com.belrivel.luchengbookstore.utils.MyUils;
import com.belrivel.luchengbookstore.widgte.TitleBar;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

/**
 * 活动中心
 */
@CreatePresenter(presenter = {ActivityCenterPresenter.class})
public class ActivityCenterActivity extends BaseMvpActivity implements ActivityCenterView {

    @BoundView(R.id.title_bar)
    private TitleBar titleBar;

    @PresenterVariable
    private ActivityCenterPresenter mPresenter;

    @BoundView(value = R.id.iv_top_img, isClick = true)
    ImageView ivTopImg;

    @BoundView(R.id.tv_video)
    TextView tvVideo;
    @BoundView(R.id.rv_video)
    RecyclerView rvVideo;

    @BoundView(R.id.tv_wordage)
    TextView tvWordage;
    @BoundView(R.id.rv_wordage_assemble)
    RecyclerView rvWordageAssemble;

    @BoundView(R.id.rv_billboard)
    RecyclerView rvBillboard;

    @BoundView(value = R.id.tv_video_more, isClick = true)
    TextView tv_video_more;
    @BoundView(value = R.id.tv_wordage_more, isClick = true)
    TextView tv_wordage_more;
    @BoundView(value = R.id.tv_billboard_more, isClick = true)
    TextView tv_billboard_more;

    // Each adapter starts empty and is filled by setNewData in getDataSucceed, so all three must
    // exist before the presenter is asked for data.
    private BaseQuickAdapter<ActivityCenterBean.DataBean.VideoListBean, BaseViewHolder> videoAdapter;
    private BaseQuickAdapter<ActivityCenterBean.DataBean.FontListBean, BaseViewHolder> wordageAssembleAdapter;
    private BaseQuickAdapter<ActivityCenterBean.DataBean.OrderlistBean, BaseViewHolder> billboardAdapter;


    @Override
    protected int getContentView() {
        return R.layout.activity_center;
    }

    @Override
    public void init() {
        // Videos lay out two per row; the article and billboard lists are single-column vertical
        // lists.
        rvVideo.setLayoutManager(new GridLayoutManager(this, 2));
        rvWordageAssemble.setLayoutManager(new LinearLayoutManager(this));
        rvBillboard.setLayoutManager(new LinearLayoutManager(this));

        initTitleBar();
        setVideo();
        setWordagAssemble();
        setBillboard();

        // Called last, after all three adapters are built, because getDataSucceed calls setNewData
        // on them and would fail on a null adapter.
        mPresenter.setActivityCenter(this);
    }

    private void initTitleBar() {
        titleBar.getTxtTitle().setText("活动中心");
        titleBar.getImgLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setVideo() {
        videoAdapter = new BaseQuickAdapter<ActivityCenterBean.DataBean.VideoListBean, BaseViewHolder>(R.layout.item_video_gather) {

            @Override
            protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
                super.onItemViewHolderCreated(viewHolder, viewType);
                // Runs once per created holder rather than on every bind, passing the row's root
                // view to the screen-scaling helper.
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) viewHolder.itemView);
            }

            @Override
            protected void convert(BaseViewHolder holder, ActivityCenterBean.DataBean.VideoListBean item) {
                // Loads the cover from item.picurl, showing ic_zhanwei5 as the placeholder image.
                GlideUtils.showNetImage(getContext(), holder.getView(R.id.iv_video_cover), item.picurl, R.mipmap.ic_zhanwei5);
                holder.setText(R.id.tv_title, item.title);
            }

        };
        rvVideo.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A logged-out user is sent as uid 0. Example: item id 7 with user 42 gives the
                // query id=7&uid=42, and the same item logged out gives id=7&uid=0.
                String uid = MyUils.isLogin() ? MyUils.getUid() : "0";
                String url = "http://bookstore.example/applet/content/spjc?id=" + videoAdapter.getData().get(position).id + "&uid=" + uid;
                Intent intent = new Intent(ActivityCenterActivity.this, H5Activity.class);
                intent.putExtra("url", url);
                // Type 4 marks a video page for H5Activity; the article handler passes 5 for text
                // pages.
                intent.putExtra("type", 4);
                startActivity(intent);
            }
        });
    }

    private void setWordagAssemble() {
        wordageAssembleAdapter = new BaseQuickAdapter<ActivityCenterBean.DataBean.FontListBean, BaseViewHolder>(R.layout.item_wordage_gather) {

            @Override
            protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
                super.onItemViewHolderCreated(viewHolder, viewType);
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) viewHolder.itemView);
            }

            @Override
            protected void convert(BaseViewHolder holder, ActivityCenterBean.DataBean.FontListBean item) {
                // Title, introduction and creation time are shown exactly as the bean holds them,
                // with no formatting.
                holder.setText(R.id.tv_title, item.title);
                holder.setText(R.id.tv_content, item.introduction);
                holder.setText(R.id.tv_date, item.create_time);
            }

        };
        rvWordageAssemble.setAdapter(wordageAssembleAdapter);
        wordageAssembleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String uid = MyUils.isLogin() ? MyUils.getUid() : "0";
                // Same URL scheme as the video handler, but with the wzhc path and type 5.
                String url = "http://bookstore.example/applet/content/wzhc?id=" + wordageAssembleAdapter.getData().get(position).id + "&uid=" + uid;
                Intent intent = new Intent(ActivityCenterActivity.this, H5Activity.class);
                intent.putExtra("url", url);
                intent.putExtra("type", 5);
                startActivity(intent);
            }
        });
    }

    private void setBillboard() {
        billboardAdapter = new BaseQuickAdapter<ActivityCenterBean.DataBean.OrderlistBean, BaseViewHolder>(R.layout.item_billboard) {

            @Override
            protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
                super.onItemViewHolderCreated(viewHolder, viewType);
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) viewHolder.itemView);
            }

            @Override
            protected void convert(BaseViewHolder holder, ActivityCenterBean.DataBean.OrderlistBean item) {
                holder.setText(R.id.tv_title, item.title);
                // Appending an empty string turns the numeric like count into text, so the text
                // overload of setText is used rather than one taking an int.
                holder.setText(R.id.tv_like_num, item.like + "");
                holder.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

        };
        rvBillboard.setAdapter(billboardAdapter);
        billboardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String uid = MyUils.isLogin() ? MyUils.getUid() : "0";
                // state chooses the page. State 1 uses the video path with type 4, and state 2
                // uses the text path with type 5. Any other state ignores the tap.
                int state = billboardAdapter.getData().get(position).state;
                // The id is converted to a string once and shared by both branches below.
                String orderId = String.valueOf(billboardAdapter.getData().get(position).id);
                if (state == 1) {
                    String url = "http://bookstore.example/applet/content/spjc?id=" + orderId + "&uid=" + uid;
                    Intent intent = new Intent(ActivityCenterActivity.this, H5Activity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                } else if (state == 2) {
                    String url = "http://bookstore.example/applet/content/wzhc?id=" + orderId + "&uid=" + uid;
                    Intent intent = new Intent(ActivityCenterActivity.this, H5Activity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("type", 5);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The "more" links open the full video and text-article lists.
            case R.id.tv_video_more:
                startVerifyActivity(VideoGatherActivity.class);
                break;
            case R.id.tv_wordage_more:
                startVerifyActivity(WordageAssembleActivity.class);
                break;
            case R.id.iv_top_img:
                // intentId 1 makes MainActivity open its third tab (AnswerFragment) instead of
                // Home. CLEAR_TOP replaces the MainActivity below instead of stacking a second one.
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("intentId", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void getDataSucceed(ActivityCenterBean activityCenterBean) {
        // Assumes data and data.goryCont are non-null; a response missing either throws
        // NullPointerException here.
        GlideUtils.showNetImage(this, ivTopImg, activityCenterBean.data.goryCont.picurl, R.mipmap.ic_zhanwei5);
        tvVideo.setText(activityCenterBean.data.videoName);
        tvWordage.setText(activityCenterBean.data.fontName);

        // setNewData replaces each adapter's whole list, so a repeated load does not append to the
        // old rows.
        videoAdapter.setNewData(activityCenterBean.data.videoList);
        wordageAssembleAdapter.setNewData(activityCenterBean.data.fontList);
        billboardAdapter.setNewData(activityCenterBean.data.orderlist);
    }

    @Override
    public void getDataFail(String content) {
        // A failure only shows the message; the lists keep whatever they already held.
        UtilToast.show(content);
    }


}
