/*
 * Fetches the activity-center data and reports the outcome to its view; Http delivers both
 * callbacks on the main thread, so the view may update widgets directly.
 */
package com.belrivel.luchengbookstore.mvp.activitycenter;

import android.content.Context;

import com.belrivel.luchengbookstore.bean.ActivityCenterBean;
import com.fenrilio.helper.http.Http;

public class ActivityCenterPresenter {
    private final ActivityCenterView view;

    public ActivityCenterPresenter(ActivityCenterView view) {
        this.view = view;
    }

    public void setActivityCenter(Context context) {
        // The request goes to the "activity" path under the base URL, with no loading dialog.
        Http.getInstance().get("activity", ActivityCenterBean.class, new Http.CallBack<ActivityCenterBean>() {
            @Override
            public void onSuccess(ActivityCenterBean bean, String message) {
                view.getDataSucceed(bean);
            }

            @Override
            public void onFail(String message) {
                view.getDataFail(message);
            }
        });
    }
}
