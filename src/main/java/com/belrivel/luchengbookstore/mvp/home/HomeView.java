/*
 * Callbacks HomePresenter makes on the main thread; T is the home answer type.
 */
package com.belrivel.luchengbookstore.mvp.home;

import com.belrivel.luchengbookstore.bean.VersionsBean;

public interface HomeView<T> {
    void initSuccess(T bean, String message);

    void initFail(String message);

    void getDataSucceed(VersionsBean versionsBean);
}
