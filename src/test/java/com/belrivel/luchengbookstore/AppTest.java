/*
 * Base class for the app's Robolectric tests: before each test a StoreServer starts on localhost
 * port 8686 with the data in stubs/store.json, and after each test it stops. Tests drive the app
 * through a set of helpers. These pump the main looper until a condition holds, take started
 * intents, count and click RecyclerView items, and search every window's view tree, so pop-ups
 * outside the activity can be found. serve replaces the running server with one whose data has a
 * text swapped, so call it before starting the activity that should see the new data.
 */
package com.belrivel.luchengbookstore;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StoreServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test with the store's server stand-in on the port of R.string.server_url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * This is a relative path, so it resolves against the working directory the tests run in.
     */
    static final String DATA = "stubs/store.json";
    static final int PORT = 8686;
    StoreServer server;

    @Before
    public void startServer() throws IOException {
        server = new StoreServer(PORT, DATA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Serves the data with from replaced by to. */
    void serve(String from, String to) throws IOException {
        // The edited copy goes to a temp file, so the shared data file stays the same for other
        // tests. The replacement is plain text: if from does not occur verbatim in the file, the
        // new server serves the data unchanged.
        Path data = Files.createTempFile("store", ".json");
        Files.writeString(data, Files.readString(Paths.get(DATA)).replace(from, to));
        // The old server must release port 8686 before the new one binds it, or creating the new
        // server fails.
        server.stop();
        server = new StoreServer(PORT, data.toString());
    }

    /** Runs the main thread until done, for up to 5 s. */
    static void waitFor(BooleanSupplier done) {
        // Each round runs 10 ms of the paused main looper's time, which runs posted results, then
        // sleeps 10 ms of real time so worker threads such as network calls can progress. 250
        // rounds give about 2.5 s of each.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The condition is checked only after a round, so waitFor(() -> true) idles the looper
            // exactly once.
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being ignored.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Starts the app on Home and waits for the server's data. */
    static MainActivity startHome() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A non-empty training-centre list is taken as the sign that the server's answer has been
        // applied. If the list never fills, waitFor fails.
        waitFor(() -> count(activity.findViewById(R.id.rv_training_center)) > 0);
        return activity;
    }

    static Intent nextStarted() {
        // This removes the intent from the shadow's queue, so each started activity is returned
        // once, and null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static int count(RecyclerView list) {
        // This counts the adapter's items, not the children laid out on screen. It needs an
        // adapter to be set.
        return list.getAdapter().getItemCount();
    }

    static void clickItem(RecyclerView list, int position) {
        // A view holder exists only after the item has been laid out, so the looper has to run
        // first.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A shown view with this id in any window, such as a pop-up's, or null. */
    static View findInWindows(int id) {
        View found = null;
        // Every root the window manager holds is checked, including dialog and pop-up windows. The
        // first match in root order is kept, and later roots are skipped once something is found.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            found = found != null ? found : find(WindowManagerGlobal.getInstance().getRootView(name), id);
        }
        return found;
    }

    private static View find(View view, int id) {
        // isShown needs this view and all its ancestors to be visible, so a hidden view with the
        // id is passed over and its children are still searched.
        View found = view.getId() == id && view.isShown() ? view : null;
        // The search is depth first and stops at the first shown match.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), id);
        }
        return found;
    }
}
