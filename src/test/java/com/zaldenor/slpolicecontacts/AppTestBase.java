package com.zaldenor.slpolicecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import apistub.ApiServer;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Starts activities as the app does and reads and taps what they show. */
abstract class AppTestBase {
    static final String PACKAGE = "com.zaldenor.slpolicecontacts";

    static HttpServer api;

    static void startApi() throws Exception {
        api = ApiServer.start(ApiServer.PORT, Paths.get("stubs", "api", "data.tsv"));
    }

    static void stopApi() {
        api.stop(0);
    }

    /** The home screen, as SplashActivity opens it when a network is up. */
    static Activity home() throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
    }

    /** The launcher activity, started from the manifest's launch intent. */
    static Activity launch() throws Exception {
        return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE));
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        // The host starts Picasso's provider with the app; Robolectric waits for its first use.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(PACKAGE + ".com.squareup.picasso").close();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(activity);
        return activity;
    }

    /** Waits up to five seconds for the activity to start another, then starts that one. */
    static Activity next(Activity from) throws Exception {
        for (int i = 0; i < 50; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return start(intent);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no activity started by " + from);
    }

    /** Runs posted work and lays out the screen, so that lists show their rows. */
    static void idle(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the rows of the list in the fragment container, in order. */
    static List<String> rows(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(R.id.fragment_container), false, texts);
        return texts;
    }

    private static void collect(View view, boolean inList, List<String> texts) {
        if (inList && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), inList || view instanceof RecyclerView, texts);
            }
        }
    }

    /** The HTML that the contact page shows. */
    static String page(Activity activity) {
        return shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().data;
    }

    /** Text typed in the action bar's search box narrows the rows to those given; a blank brings all back. */
    static void assertSearch(Activity activity, String text, List<String> matching) {
        List<String> all = rows(activity);
        SearchView searchView = find(activity.getWindow().getDecorView(), SearchView.class);
        searchView.setQuery(text, false);
        idle(activity);
        assertEquals(matching, rows(activity));
        searchView.setQuery(" ", false);
        idle(activity);
        assertEquals(all, rows(activity));
    }

    /** Taps the list row that shows the text, and waits for what the page loads. */
    static void tap(Activity activity, String text) throws Exception {
        click(activity, text);
        settle(activity);
    }

    /**
     * From home, taps each row in turn while the API stalls: the tap comes back at once, and the
     * page stays empty and says it could not load; then taps it again with the API back, to go on.
     * The contact row's page loads numbers, the others lists.
     */
    static void assertEachPageSaysWhenTheServerStalls(String contactRow, String... path) throws Exception {
        Activity index = home();
        for (String row : path) {
            int toasts = ShadowToast.shownToastCount();
            assertTrue(row, tapWhileStalled(index, row));
            assertEquals(Collections.emptyList(), rows(index));
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(row.equals(contactRow) ? "Could not load the numbers. Check your connection."
                    : "Could not load the list. Check your connection.", ShadowToast.getTextOfLatestToast());
            index.onBackPressed();
            settle(index);
            tap(index, row);
        }
    }

    /**
     * Taps the row while the API takes each request and answers nothing, ten seconds at most; true
     * when the tap came back before then. The requests then fail and the API comes back.
     */
    static boolean tapWhileStalled(Activity activity, String text) throws Exception {
        stopApi();
        ServerSocket stalled = new ServerSocket();
        stalled.setReuseAddress(true);
        stalled.bind(new InetSocketAddress("127.0.0.1", ApiServer.PORT));
        Thread giveUp = new Thread(() -> {
            try {
                Thread.sleep(10000);
                stalled.close();
            } catch (Exception e) {
                // the test closed it first
            }
        });
        giveUp.start();
        try {
            click(activity, text);
            return !stalled.isClosed();
        } finally {
            stalled.close();
            giveUp.interrupt();
            settle(activity);
            startApi();
        }
    }

    /** Runs posted work, waits up to ten seconds for the app's own threads it starts, then runs what they posted. */
    static void settle(Activity activity) throws Exception {
        idle(activity);
        for (int i = 0; i < 200 && appThreadRuns(); i++) {
            Thread.sleep(50);
        }
        idle(activity);
    }

    private static boolean appThreadRuns() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(PACKAGE)) {
                return true;
            }
        }
        return false;
    }

    private static void click(Activity activity, String text) {
        View row = find(activity.findViewById(R.id.fragment_container), text);
        if (row == null) {
            throw new AssertionError("no row " + text + " in " + rows(activity));
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle(activity);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
