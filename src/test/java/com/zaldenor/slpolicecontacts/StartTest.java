package com.zaldenor.slpolicecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    private static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static Activity netScreen() throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), NetActivity.class));
    }

    @Test
    public void launchWithNetworkReachesTheHomeGrid() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertFalse(((SplashActivity) splash).getSupportActionBar().isShowing());
        Activity index = next(splash);
        assertTrue(index instanceof IndexActivity);
        assertTrue(splash.isFinishing());
        assertEquals(Arrays.asList("Police Finder", "PHI Finder"), rows(index));
    }

    @Test
    public void launchOfflineOpensTheRetryScreen() throws Exception {
        Activity splash = launch();
        network(false);
        assertTrue(next(splash) instanceof NetActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void retryOpensHomeOnlyOnceANetworkIsUp() throws Exception {
        network(false);
        Activity net = netScreen();
        net.findViewById(R.id.btnTry).performClick();
        assertNull(shadowOf(net).getNextStartedActivity());
        assertFalse(net.isFinishing());
        network(true);
        net.findViewById(R.id.btnTry).performClick();
        assertTrue(next(net) instanceof IndexActivity);
        assertTrue(net.isFinishing());
    }

    @Test
    public void retryScreenExitsOnTheSecondBackPress() throws Exception {
        Activity net = netScreen();
        net.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(net.isFinishing());
        net.onBackPressed();
        assertTrue(net.isFinishing());
    }

    @Test
    public void homeOfflineShowsTheDialogWhoseOkFinishes() throws Exception {
        network(false);
        Activity index = home();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(index.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(index);
        assertTrue(index.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheStoreOrFallBackToTheWebPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        Activity index = home();
        NavigationView drawer = index.findViewById(R.id.navigationId);
        List<String> opened = new ArrayList<>();
        for (int item : new int[]{R.id.rateUs, R.id.moreApps, R.id.likeUs, R.id.BabyApp, R.id.LithaApp, R.id.BookApp}) {
            drawer.getMenu().performIdentifierAction(item, 0);
            Intent intent = shadowOf(index).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            opened.add(intent.getDataString());
        }
        assertEquals(Arrays.asList(
                "https://play.google.com/store/apps/details?id=com.zaldenor.slpolicecontacts",
                "https://play.google.com/store/apps/developer?id=Ceylon+Geeks",
                "https://www.facebook.com/Ceylon-Geeks-407618026667031",
                "https://play.google.com/store/apps/details?id=com.zaldenor.babynames",
                "https://play.google.com/store/apps/details?id=com.axzilo.litha",
                "https://play.google.com/store/apps/details?id=com.axzilo.textbook"), opened);

        IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
        store.addCategory(Intent.CATEGORY_DEFAULT);
        store.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, store);
        drawer.getMenu().performIdentifierAction(R.id.rateUs, 0);
        assertEquals("market://details?id=com.zaldenor.slpolicecontacts",
                shadowOf(index).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesTheDrawerThenPopsThenExitsOnTheSecondPress() throws Exception {
        Activity index = home();
        DrawerLayout drawer = index.findViewById(R.id.drawyerId);
        drawer.openDrawer(GravityCompat.START, false);
        idle(index);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        index.onBackPressed();
        // The drawer slides shut frame by frame, as each draw computes its scroll.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        tap(index, "PHI Finder");
        int toasts = ShadowToast.shownToastCount();
        index.onBackPressed();
        idle(index);
        assertEquals(Arrays.asList("Police Finder", "PHI Finder"), rows(index));
        assertEquals(toasts, ShadowToast.shownToastCount());

        index.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());
        index.onBackPressed();
        assertTrue(index.isFinishing());
    }

    @Test
    public void exitingBackPressIsHandedOnOnce() throws Exception {
        IndexActivity index = (IndexActivity) home();
        int[] handed = {0};
        index.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handed[0]++;
            }
        });
        index.onBackPressed();
        index.onBackPressed();
        assertEquals(1, handed[0]);
    }
}
