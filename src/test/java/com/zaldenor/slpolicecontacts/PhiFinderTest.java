package com.zaldenor.slpolicecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PhiFinderTest extends AppTestBase {

    @BeforeClass
    public static void up() throws Exception {
        startApi();
    }

    @AfterClass
    public static void down() {
        stopApi();
    }

    @Test
    public void districtsListAndSearch() throws Exception {
        Activity index = home();
        tap(index, "PHI Finder");
        assertEquals("Select District", index.getTitle().toString());
        assertEquals(Arrays.asList("Colombo", "Gampaha", "Kandy", "Galle"), rows(index));
        assertSearch(index, "GAL", Collections.singletonList("Galle"));
    }

    @Test
    public void mohDivisionsOfTheTappedDistrict() throws Exception {
        Activity index = home();
        tap(index, "PHI Finder");
        tap(index, "Colombo");
        assertEquals("MOH Division", index.getTitle().toString());
        assertEquals(Arrays.asList("Dehiwala", "Maharagama"), rows(index));
        assertSearch(index, "maha", Collections.singletonList("Maharagama"));
    }

    @Test
    public void phiRangesOfTheTappedMohDivision() throws Exception {
        Activity index = home();
        tap(index, "PHI Finder");
        tap(index, "Colombo");
        tap(index, "Dehiwala");
        assertEquals("PHI Range / Station", index.getTitle().toString());
        assertEquals(Arrays.asList("Dehiwala North", "Dehiwala South"), rows(index));
        assertSearch(index, "south", Collections.singletonList("Dehiwala South"));
    }

    @Test
    public void phiContactPageWithoutARequestAndClose() throws Exception {
        Activity index = home();
        tap(index, "PHI Finder");
        tap(index, "Galle");
        tap(index, "Hikkaduwa");
        stopApi();
        try {
            tap(index, "Hikkaduwa Town");
        } finally {
            startApi();
        }
        assertEquals("Hikkaduwa Town PHI Range", index.getTitle().toString());
        String html = page(index);
        assertTrue(html, html.contains("<h3 align='center'>M. Gunawardena</h3>"));
        assertTrue(html, html.contains("<center><a href='tel:+94771230007'>0771230007</a></center>"));
        index.findViewById(R.id.btnClose).performClick();
        settle(index);
        assertEquals(Collections.singletonList("Hikkaduwa Town"), rows(index));
    }

    @Test
    public void phiContactWithoutANumberShowsADash() throws Exception {
        Activity index = home();
        tap(index, "PHI Finder");
        tap(index, "Colombo");
        tap(index, "Dehiwala");
        tap(index, "Dehiwala South");
        String html = page(index);
        assertTrue(html, html.contains("<i class='fa fa-mobile-phone' style='font-size:48px'></i><center>-</center>"));
        assertFalse(html, html.contains("tel:"));
    }

    @Test
    public void eachPageOpensAtOnceAndSaysWhenTheServerFails() throws Exception {
        assertEachPageSaysWhenTheServerStalls(null, "PHI Finder", "Colombo", "Dehiwala");
    }
}
