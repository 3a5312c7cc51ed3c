/*
 * Static toast helper that has to be initialised first; it keeps the application context, so a
 * toast does not hold on to any activity.
 */
package com.fenrilio.helper.util;

import android.content.Context;
import android.widget.Toast;

public class UtilToast {
    private static Context context;

    public static void init(Context context) {
        UtilToast.context = context.getApplicationContext();
    }

    public static void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
