/*
 * Sets up the app-wide helpers once, when the process starts: the toast context, the screen scale
 * for the design width, and the HTTP client with the server address from resources. Every screen
 * and presenter relies on these having run first.
 */
package com.belrivel.luchengbookstore;

import android.app.Application;

import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

public class App extends Application {
    /** Layout sizes in px are given for a screen of this width. */
    public static final int DESIGN_WIDTH = 750;
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UtilToast.init(this);
        ScaleScreenHelperFactory.create(DESIGN_WIDTH);
        Http.getInstance().init(this, getString(R.string.server_url));
    }
}
