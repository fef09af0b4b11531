package com.zaldenor.slpolicecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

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
        assertSearch(index, "ERN", Arrays.asList("Western", "Southern"));
    }

    @Test
    public void divisionsOfTheTappedProvince() throws Exception {
        Activity index = home();
        tap(index, "Police Finder");
        tap(index, "Southern");
        assertEquals("Police Division", index.getTitle().toString());
        assertEquals(Arrays.asList("Galle", "Matara"), rows(index));
        assertSearch(index, "mat", Collections.singletonList("Matara"));
    }

    @Test
    public void stationsOfTheTappedDivision() throws Exception {
        Activity index = home();
        tap(index, "Police Finder");
        tap(index, "Central");
        tap(index, "Kandy");
        assertEquals("Police Station", index.getTitle().toString());
        assertEquals(Arrays.asList("Peradeniya", "Katugastota"), rows(index));
        assertSearch(index, "kat", Collections.singletonList("Katugastota"));
    }

    @Test
    public void stationContactPageLinksNumbersShowsDashPlainAndCloses() throws Exception {
        Activity index = home();
        tap(index, "Police Finder");
        tap(index, "Western");
        tap(index, "Colombo North");
        tap(index, "Grandpass");
        assertEquals("Grandpass Police Station", index.getTitle().toString());
        String html = page(index);
        assertTrue(html, html.contains("OIC Mobile</h4><center><i class='fa fa-mobile-phone' style='font-size:48px'></i><center>"
                + "<a href='tel:+94718591002'>0718591002</a></center>"));
        assertTrue(html, html.contains("OIC Office</h4><center><i class='fa fa-phone' style='font-size:48px'></i><center>-</center>"));
        assertTrue(html, html.contains("<a href='tel:+94112433002'>0112433002</a>"));
        assertTrue(html, html.startsWith(index.getString(R.string.BeforeContactDetails)));
        index.findViewById(R.id.btnClose).performClick();
        settle(index);
        assertEquals(Arrays.asList("Kotahena", "Grandpass"), rows(index));
    }

    @Test
    public void provincesInPhiModeLeadToDistricts() throws Exception {
        IndexActivity index = (IndexActivity) home();
        Bundle args = new Bundle();
        args.putString("itemId", "1");
        ProvinceFragment provinces = new ProvinceFragment();
        provinces.setArguments(args);
        index.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, provinces).commit();
        idle(index);
        assertEquals("PHI Finder", index.getTitle().toString());
        tap(index, "Central");
        assertEquals("Select District", index.getTitle().toString());
        assertEquals(Arrays.asList("Colombo", "Gampaha", "Kandy", "Galle"), rows(index));
    }

    @Test
    public void eachPageOpensAtOnceAndSaysWhenTheServerFails() throws Exception {
        assertEachPageSaysWhenTheServerStalls("Grandpass", "Police Finder", "Western", "Colombo North", "Grandpass");
    }
}
