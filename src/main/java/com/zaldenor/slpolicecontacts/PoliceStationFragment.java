package com.zaldenor.slpolicecontacts;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Police Station Fragment is page for Police Stations Search result.
 */
public class PoliceStationFragment extends Fragment implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    PoliceStationAdapter adapter;

    ArrayList<PoliceStation> stations;

    String url;
    String typeCode; //2 = Police Stations
    String parentId; //Selected police division id

    /**
     * These fields hold the last request's stream, line and body between calls to loadStations.
     */
    BufferedInputStream inputStream;
    String line = null;
    String response = null;
    boolean loadFailed;

    private AdView adView;

    /**
     * Load Police Stations list into array list
     * & return it
     */
    private ArrayList<PoliceStation> loadStations(ArrayList<PoliceStation> tmpStation) {
        // onCreateView runs this on a worker thread, so the request never holds up the screen.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        // Each of the three steps catches its own exception, so a failed connection, read or parse
        // never leaves this method. The list is returned with whatever rows were added before the
        // failure, and loadFailed set. response is cleared first, so a failed read never parses
        // the last load's body again.
        response = null;
        loadFailed = false;
        HttpURLConnection urlConnection = null;
        try {
            URL url_ = new URL(url);
            urlConnection = (HttpURLConnection) url_.openConnection();
            urlConnection.setRequestMethod("GET");
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();

            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so one is put back after each line before parsing.
                sb.append(line + "\n");
            }

            inputStream.close();
            response = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        try {
            JSONArray jArray = new JSONArray(response);

            for (int i = 0; i < jArray.length(); i++) {
                // A row missing any of the four keys throws, which ends the loop. Rows added
                // before it are kept.
                JSONObject jObject = jArray.getJSONObject(i);

                // fetch the data from web
                String id = jObject.getString("id");
                String divisionId = jObject.getString("psDivision");
                String enName = jObject.getString("psNameEn");
                String logo = jObject.getString("psLogo");

                tmpStation.add(new PoliceStation(id, divisionId, enName,logo));
            }

        } catch (Exception e) {
            // A failed connection or read leaves response null, so every failure ends here.
            e.printStackTrace();
            loadFailed = true;
        }
        return tmpStation;
    }


    /**
     * Filter list by name
     *
     * @param newText typed text for search
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty or whitespace-only text restores the full list instead of filtering.
        if (newText == null || newText.trim().isEmpty()) {
            showAll();
            return false;
        }
        ArrayList<PoliceStation> filteredModelList = new ArrayList<>();

        // This is a case-insensitive substring test on untrimmed text. "kan" and "KAN" both match
        // a name containing "Kan", but " kan" also needs the leading space. The full list is never
        // changed; matches go into a new list.
        for (PoliceStation model : stations) {
            String text = model.getEnName().toLowerCase();
            if (text.contains(newText.toLowerCase())) {
                filteredModelList.add(model);
            }
        }

        adapter.setStations(filteredModelList);
        return false;
    }


    /**
     * Add/Inflate menu items
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.toolmenu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.mySearchView);
        SearchView sv = (SearchView) searchMenuItem.getActionView();
        sv.setOnQueryTextListener(this);
        sv.setQueryHint("Search");
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.police_station_fragment, container, false);

        setHasOptionsMenu(true);

        //Get police stations belonging to selected Police Division.
        //2 = Police Station
        typeCode = "2";
        // This expects the "id" key that PoliceDivisionAdapter puts in its Bundle for this
        // fragment.
        parentId = this.getArguments().getString("id");

        // With parentId "12", the URL is the api_link string followed by "2&div=12".
        url = this.getResources().getString(R.string.api_link) + typeCode + "&div=" + parentId; // URL to call with params
        this.getActivity().setTitle("Police Station");

        MobileAds.initialize(this.getActivity(), this.getResources().getString(R.string.app_id)); //Google ads config

        //Admob Banner Section
        adView = view.findViewById(R.id.adViewPoliceStatCategory);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Result set in Recycle view
        recyclerView = view.findViewById(R.id.recycleViewPoliceStatContainer);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this.getActivity());
        recyclerView.setLayoutManager(layoutManager);

        //Item set for recycle view
        stations = new ArrayList<>();

        //Load json array into list
        // on a worker thread; back on the UI thread its rows are shown, or a toast tells of a failure.
        new Thread() {
            @Override
            public void run() {
                final ArrayList<PoliceStation> loaded = loadStations(new ArrayList<PoliceStation>());
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        stations = loaded;
                        showAll();
                        if (loadFailed) {
                            Toast.makeText(view.getContext(), "Could not load the list. Check your connection.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }.start();

        // The adapter receives this same list object, and setStations later swaps the reference
        // rather than copying.
        adapter = new PoliceStationAdapter(this.getActivity(), stations);
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Puts the full list back after a search is cleared.
     */
    public void showAll() {
        adapter.setStations(stations);
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // Returning true lets the search item expand and collapse normally.
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        return true;
    }
}
