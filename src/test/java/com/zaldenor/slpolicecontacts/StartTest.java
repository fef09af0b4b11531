package com.zaldenor.slpolicecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void launchWithNetworkReachesTheHomeGrid() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(!((SplashActivity) splash).getSupportActionBar().isShowing());
        Activity index = next(splash);
        assertTrue(index instanceof IndexActivity);
        assertTrue(splash.isFinishing());
        assertEquals(Arrays.asList("Police Finder", "PHI Finder"), rows(index));
    }
}
