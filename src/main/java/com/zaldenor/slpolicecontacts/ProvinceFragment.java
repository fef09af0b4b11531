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
 * Province Fragment is page for the province list.
 */
public class ProvinceFragment extends Fragment implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ProvinceAdapter adapter;

    ArrayList<Province> provinces;
    String url;
    String typeCode; //0 = provinces, 1 = PD, 2 = PS
    /**
     * Every Province built by this fragment gets this same value, so all rows in one list route to
     * the same next page.
     */
    String itemId; //pageId. 0 = police, otherwise PHI

    /**
     * These fields hold the last request's stream, line and body between calls to loadProvinces.
     */
    BufferedInputStream inputStream;
    String line = null;
    String response = null;
    boolean loadFailed;
    private AdView adView;

    /**
     * Load Province list into arraylist
     */
    private ArrayList<Province> loadProvinces(ArrayList<Province> tmpProvince) {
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
                // A row missing any of the three keys throws, which ends the loop. Rows added
                // before it are kept.
                JSONObject jObject = jArray.getJSONObject(i);

                // fetch the data from web
                String id = jObject.getString("id");
                String enName = jObject.getString("proNameEn");
                String logo = jObject.getString("proLogo");

                // itemId is not taken from the JSON. It comes from this fragment's "itemId" value,
                // which must be set before this runs.
                tmpProvince.add(new Province(id,itemId, enName,logo));
            }

        } catch (Exception e) {
            // A failed connection or read leaves response null, so every failure ends here.
            e.printStackTrace();
            loadFailed = true;
        }
        return tmpProvince;
    }


    /**
     * Search province by name from Array list
     *
     * @param newText text which provide from the search
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty or whitespace-only text restores the full list instead of filtering.
        if (newText == null || newText.trim().isEmpty()) {
            showAll();
            return false;
        }

        ArrayList<Province> filteredModelList = new ArrayList<>();
        // This is a case-insensitive substring test on untrimmed text. "west" and "WEST" both
        // match a name containing "West", but " west" also needs the leading space. The full list
        // is never changed; matches go into a new list.
        for (Province model : provinces) {
            String text = model.getEnName().toLowerCase();
            if (text.contains(newText.toLowerCase())) {
                filteredModelList.add(model);
            }
        }

        adapter.setProvinces(filteredModelList);
        return false;
    }


    /**
     * Add/Inflate menu items
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.toolmenu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.mySearchView);
        SearchView sv = ( SearchView ) searchMenuItem.getActionView();

        sv.setOnQueryTextListener(this);
        sv.setQueryHint("Search");
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }


    /**
     * Get Page Id use for difference fragments using this class
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.province_fragment, container, false);
        this.setHasOptionsMenu(true);

        //Get page Id for PHI or Police
        Bundle arguments = this.getArguments();
        // The "itemId" key must be present, because a null value throws on the equals check below.
        itemId = arguments.getString("itemId");

        // Any value other than "0" gets the PHI title.
        if (itemId.equals("0")) {
            this.getActivity().setTitle("Police Finder");
        } else {
            this.getActivity().setTitle("PHI Finder");
        }

        // URL to call with params
        typeCode = "0";
        // The province list takes no parent parameter, so the URL is just the api_link string
        // followed by "0".
        url = this.getResources().getString(R.string.api_link) + typeCode;

        //Google ads config
        MobileAds.initialize(this.getActivity(), this.getResources().getString(R.string.app_id));

        //Admob Banner Section
        adView = view.findViewById(R.id.adViewCategory);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Get Result set and show in Recycle view
        recyclerView = view.findViewById(R.id.recycleViewContainer);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this.getActivity());
        recyclerView.setLayoutManager(layoutManager);

        //Item set for recycle view
        provinces = new ArrayList<>();

        //Load from JSON array
        // on a worker thread; back on the UI thread its rows are shown, or a toast tells of a failure.
        new Thread() {
            @Override
            public void run() {
                final ArrayList<Province> loaded = loadProvinces(new ArrayList<Province>());
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        provinces = loaded;
                        showAll();
                        if (loadFailed) {
                            Toast.makeText(view.getContext(), "Could not load the list. Check your connection.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }.start();

        // The adapter receives this same list object, and setProvinces later swaps the reference
        // rather than copying.
        adapter = new ProvinceAdapter(this.getActivity(), provinces);
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Show Result list item on Recycle view from the provinces ArrayList
     */
    public void showAll() {
        adapter.setProvinces(provinces);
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
