/*
 * Callbacks the activity-center presenter makes on the main thread, exactly one per request.
 */
package com.belrivel.luchengbookstore.mvp.activitycenter;

import com.belrivel.luchengbookstore.bean.ActivityCenterBean;

public interface ActivityCenterView {
    void getDataSucceed(ActivityCenterBean activityCenterBean);

    void getDataFail(String content);
}
