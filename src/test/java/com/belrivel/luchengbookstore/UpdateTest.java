/*
 * Checks the update flow on Home. The pop-up must appear only when the served version is newer,
 * and cancel must close it. Update must either download the apk and start an install intent or,
 * without storage permission, ask for that permission first. answerThePrompt plays the system
 * permission dialog: it grants permissions in the shadow application and sends the result back to
 * the activity. The downloaded file is compared with target/app.ap_, which must be the file named
 * by the data's apk entry.
 */
package com.belrivel.luchengbookstore;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belrivel.luchengbookstore.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {
    /**
     * Both storage permissions, in the order in which the request intent carries them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static void waitForPopup() {
        // The pop-up lives in its own window, so it is found through the window manager rather
        // than the activity.
        waitFor(() -> findInWindows(R.id.tv_update) != null);
    }

    /** Starts the app, taps update and answers the permission prompt with result for both. */
    private static void answerThePrompt(int result) {
        MainActivity activity = startHome();
        waitForPopup();
        findInWindows(R.id.tv_update).performClick();
        // Without the permission, tapping update first starts the system permission request.
        Intent ask = nextStarted();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The grant is also made in the shadow, so later permission checks see it and do not
            // rely only on the result intent.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        // Sends the answer as the result of the request intent, with one result per permission in
        // STORAGE.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result}));
    }

    @Test
    public void popupOnlyForANewerVersionAndCancelClosesIt() throws Exception {
        startHome();
        waitForPopup();
        findInWindows(R.id.tv_cancel).performClick();
        waitFor(() -> findInWindows(R.id.tv_update) == null);

        // With 13 served instead of 14, no pop-up may appear.
        serve("\"version\": 14", "\"version\": 13");
        startHome();
        // Absence has no condition to wait for, so the test sleeps and then idles once to let the
        // version answer arrive and be handled.
        Thread.sleep(500);
        waitFor(() -> true);
        assertNull(findInWindows(R.id.tv_update));
    }

    @Test
    public void updateDownloadsTheApkAndInstallsIt() throws Exception {
        // Granting up front lets update download straight away, without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        startHome();
        waitForPopup();
        findInWindows(R.id.tv_update).performClick();
        // The download runs on a worker thread, so wait until the install intent has been queued.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file must equal, byte for byte, what the server sends for the apk.
        assertArrayEquals(Files.readAllBytes(Paths.get("target/app.ap_")), Files.readAllBytes(Paths.get(install.getData().getPath())));
        // The download's progress dialog must be closed by then.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void grantingThePromptDownloadsOnce() throws Exception {
        answerThePrompt(PackageManager.PERMISSION_GRANTED);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        // Waits again and expects no second install intent, which would show the grant had started
        // another download.
        Thread.sleep(500);
        waitFor(() -> true);
        assertNull(nextStarted());
    }

    @Test
    public void deniedPermissionsStartNoDownload() throws Exception {
        answerThePrompt(PackageManager.PERMISSION_DENIED);
        // After the denial, easypermissions opens its settings dialog through
        // AppSettingsDialogHolderActivity.
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), nextStarted().getComponent().getClassName());
        Thread.sleep(500);
        waitFor(() -> true);
        // No file for version 14 may appear in the downloads folder.
        assertFalse(new File(HomeFragment.getExtDownloadsPath(), "bookstore-14.apk").exists());
    }
}
