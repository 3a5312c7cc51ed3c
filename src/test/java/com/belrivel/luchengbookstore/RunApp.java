/*
 * Manual runner rather than a check. It starts StoreServer on port 8686, launches the launcher
 * activity from the manifest with its launch intent, and lets the main looper run for about 2 s.
 * It then prints the visible texts of every window and draws all the windows into
 * target/start.png. NATIVE graphics mode makes draw produce real pixels. The qualifiers fix a
 * 360x640 dp screen at xhdpi, which is twice the density, so 720x1280 pixels.
 */
package com.belrivel.luchengbookstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.StoreServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher would, with the store's server stand-in running, prints the texts
 * on screen and writes target/start.png. Run: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void start() throws Exception {
        StoreServer server = new StoreServer(8686, "stubs/store.json");
        Context context = RuntimeEnvironment.getApplication();
        // This resolves the activity the manifest marks MAIN/LAUNCHER, so the runner follows the
        // manifest instead of naming MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        // There are 100 rounds of 20 ms real sleep, each followed by running everything queued on
        // the main looper. That gives about 2 s for network answers to arrive and be applied.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(context.getMainLooper()).idle();
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        Bitmap bitmap = null;
        // All windows paint onto one bitmap sized from the first root, so later windows such as
        // dialogs draw over it, and any part beyond that size is cut off.
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            System.out.println("== " + name);
            print(root);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(bitmap));
        }
        // The target folder must already exist, and the path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    private static void print(View view) {
        // Only this view's own visibility is tested; a view that is not visible is skipped
        // together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so the output lists only visible words.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
