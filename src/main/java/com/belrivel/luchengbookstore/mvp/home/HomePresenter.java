/*
 * Drives the home screen's two requests: the home index for one category, optionally behind the
 * shared loading dialog, and a version check. Both answers come back to the same HomeView on the
 * main thread; the index reports success or failure, the version check reports only success
 * through getDataSucceed.
 */
package com.belrivel.luchengbookstore.mvp.home;

import android.app.Activity;
import android.content.Context;

import com.belrivel.luchengbookstore.bean.HomeBean;
import com.belrivel.luchengbookstore.bean.VersionsBean;
import com.fenrilio.helper.http.Http;

public class HomePresenter {
    private final HomeView<HomeBean> view;

    public HomePresenter(HomeView<HomeBean> view) {
        this.view = view;
    }

    /**
     * @param categoryId the book category whose news to list; "" for the first one
     */
    public void initHomeIndex(Context context, String categoryId, boolean showLoading) {
        if (showLoading) {
            // The dialog opens over the last activity Http saw created or resumed, and stays until
            // Http.dismiss runs; neither callback here calls it.
            Http.getInstance().show();
        }
        // categoryId is appended as it is: "" gives index?cateid= and "7" gives index?cateid=7.
        Http.getInstance().get("index?cateid=" + categoryId, HomeBean.class, new Http.CallBack<HomeBean>() {
            @Override
            public void onSuccess(HomeBean bean, String message) {
                view.initSuccess(bean, message);
            }

            @Override
            public void onFail(String message) {
                view.initFail(message);
            }
        });
    }

    /**
     * Asks for the latest version; a failed check stays silent.
     */
    public void setUpdateVersions(Activity activity) {
        Http.getInstance().get("version", VersionsBean.class, new Http.CallBack<VersionsBean>() {
            @Override
            public void onSuccess(VersionsBean bean, String message) {
                view.getDataSucceed(bean);
            }

            @Override
            public void onFail(String message) {
            }
        });
    }
}
