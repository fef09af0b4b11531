/*
 * Builds the opening screen: it inflates main_fragment, starts the ad SDK, requests a banner and
 * shows a grid of category tiles. addCategories turns the parallel name and icon arrays into
 * CategoryItem rows, and onCreateView hands those rows to a CategoryListAdapter bound to the
 * RecyclerView.
 */
package com.zaldenor.slpolicecontacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {
	
	/**
	 * Parallel to categoryIcons: addCategories reads both arrays at the same index, so a name
	 * added here needs its icon at the same position. If there are fewer icons than names, the
	 * loop throws ArrayIndexOutOfBoundsException.
	 */
	public String[] categoryNames = {
			"Police Finder",
			"PHI Finder"};
	public Integer[] categoryIcons = {
			R.drawable.pol, R.drawable.phi
	};
	ArrayList<CategoryItem> categories;
	RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    CategoryListAdapter adapter;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                                      Bundle bundle) {
        final View view = inflater.inflate(R.layout.main_fragment, viewGroup,
                false);
        setHasOptionsMenu(true);
        getActivity().setTitle("Select Category");

        // Starts the ad SDK with the app id resource before the banner below asks for an ad.
        MobileAds.initialize(getActivity(), getResources().getString(R.string.app_id));

        adView = view.findViewById(R.id.adViewMain);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        recyclerView = view.findViewById(R.id.recycleViewMainContainer);
        recyclerView.setHasFixedSize(true);

        // A vertical grid two columns wide, so the two categories share one row.
        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        categories = new ArrayList<>();
        categories = addCategories(categories);
        adapter = new CategoryListAdapter(getActivity(), categories);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Appends to the list it is given and returns that same list. Each id is the index as text, so
     * "Police Finder" gets "0" and "PHI Finder" gets "1".
     */
    private ArrayList<CategoryItem> addCategories(ArrayList<CategoryItem> snapshot) {
        for (int i = 0; i < categoryNames.length; i++) {
                snapshot.add(new CategoryItem(Integer.toString(i), categoryNames[i],
                        categoryIcons[i].intValue()));
            }
        return snapshot;
    }

    private AdView adView;


}
