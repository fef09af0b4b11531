package com.zaldenor.slpolicecontacts;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does, under Robolectric, and prints the screen it reaches. Run by
 * the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowApp extends AppTestBase {

    @Test
    public void show() throws Exception {
        Activity screen = next(launch());
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\" "
                + rows(screen));
    }
}
