/*
 * Singleton HTTP client. init stores the base URL and registers for activity lifecycle events so
 * show knows the front activity. get reads baseUrl + path on a new thread, parses the answer as
 * JSON and posts exactly one callback to the main thread: success with a bean parsed from the
 * whole object when code is 1, otherwise failure with the server's msg or a fixed network-failure
 * text.
 */
package com.fenrilio.helper.http;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Requests the store's server, whose answers carry "code" (1 for success) and "msg", and shows a
 * loading dialog over the activity in front.
 */
public class Http implements Application.ActivityLifecycleCallbacks {
    private static final Http INSTANCE = new Http();
    /**
     * Bound to the main looper so callbacks can update views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String baseUrl;
    /**
     * Last activity created or resumed; show opens its dialog over it.
     */
    private Activity front;
    private ProgressDialog dialog;

    public interface CallBack<T> {
        void onSuccess(T bean, String message);

        void onFail(String message);
    }

    public static Http getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String baseUrl) {
        this.baseUrl = baseUrl;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Gets baseUrl + path on a worker thread and answers callBack on the main thread.
     */
    public <T> void get(final String path, final Class<T> type, final CallBack<T> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                // try-with-resources closes the stream on every path, the early return included.
                try (Reader reader = new InputStreamReader(new URL(baseUrl + path).openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    // A missing msg or code field throws, landing in the catch with the fixed
                    // failure text.
                    message = json.get("msg").getAsString();
                    if (json.get("code").getAsInt() == 1) {
                        // Parsed from the whole answer, so bean classes map top-level keys such as
                        // data.
                        final T bean = new Gson().fromJson(json, type);
                        final String msg = message;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(bean, msg);
                            }
                        });
                        // Returning skips the failure post below, so only one callback ever runs.
                        return;
                    }
                } catch (Exception e) {
                    // Any error, from connecting to parsing, replaces the message; a code other
                    // than 1 keeps the server's msg, so an answer with code 0 and msg "x" gives
                    // onFail("x").
                    message = "网络请求失败";
                }
                final String msg = message;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFail(msg);
                    }
                });
            }
        }).start();
    }

    public void show() {
        // A dialog already showing is reused, so repeated show calls never stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(front, null, "加载中…");
        }
    }

    public void dismiss() {
        if (dialog != null) {
            // The field keeps the dismissed dialog, so the next show sees it not showing and opens
            // a new one.
            dialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        front = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        front = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
