package com.zaldenor.slpolicecontacts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PoliceFinderTest extends AppTestBase {

    @BeforeClass
    public static void up() throws Exception {
        startApi();
    }

    @AfterClass
    public static void down() {
        stopApi();
    }

    @Test
    public void provincesListAndSearch() throws Exception {
        Activity index = home();
        tap(index, "Police Finder");
        assertEquals("Police Finder", index.getTitle().toString());
        assertEquals(Arrays.asList("Western", "Central", "Southern"), rows(index));
        search(index, "ERN");
        assertEquals(Arrays.asList("Western", "Southern"), rows(index));
        search(index, " ");
        assertEquals(Arrays.asList("Western", "Central", "Southern"), rows(index));
    }
}
