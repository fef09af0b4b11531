/*
 * Shows a searchable list of PHI ranges and stations under one MOH division, fetched as a JSON
 * array from api_link with type "6" and the MOH id from the fragment arguments. onCreateView
 * builds the URL, requests a banner ad, binds a PhiAdapter to an empty list and starts a worker
 * thread that runs loadPhis. The result is posted back to the UI thread, stored in phis and shown
 * by showAllPhis, with a toast when loadFailed is set. onQueryTextChange filters phis by English
 * name, and tapping a row opens ContactDetailsFragment through the adapter.
 */
package com.zaldenor.slpolicecontacts;

import android.os.StrictMode;
import android.view.MenuItem;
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

public class PhiStationFragment extends Fragment implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {

    ArrayList<PhiItem> phis;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    PhiAdapter adapter;
    BufferedInputStream inputStream;
    /**
     * These are fields; each load clears response first, so a failed one never parses the last
     * load's body again.
     */
    String line = null; String response = null; String apiType = null; String url = null; String mohId = null;
    /**
     * Cleared when a load starts and set only when parsing throws. The UI runnable reads it after
     * loadPhis has returned.
     */
    boolean loadFailed;

    private AdView adView;


    @Override
    public android.view.View onCreateView(final android.view.LayoutInflater inflater, android.view.ViewGroup viewGroup,
                                          android.os.Bundle bundle) {
        final android.view.View view = inflater.inflate(R.layout.phi_station_fragment, viewGroup,
                false);
        setHasOptionsMenu(true);
        getActivity().setTitle("PHI Range / Station");
        apiType = "6";

        // MohAdapter puts the tapped division's id here under "id". With no arguments this line
        // throws; a missing key gives null and the URL ends in "&moh=null".
        mohId = getArguments().getString("id");

        // For example, MOH id "7" gives the api_link text followed by "6&moh=7".
        url = getResources().getString(R.string.api_link)+apiType+ "&moh="+mohId;

        MobileAds.initialize(getActivity(), getResources().getString(R.string.app_id));

        adView = view.findViewById(R.id.adViewPhi);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        recyclerView = view.findViewById(R.id.recycleViewPhiContainer);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // loadPhis runs on a worker thread; back on the UI thread its rows are shown, or a toast
        // tells of a failure.
        phis = new ArrayList<>();
        // adapter is set only after the thread starts, but the posted runnable runs on the UI
        // thread after onCreateView returns, so showAllPhis always finds it assigned.
        new Thread() {
            @Override
            public void run() {
                final ArrayList<PhiItem> loaded = loadPhis(new ArrayList<PhiItem>());
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Repointing the field replaces the empty list from onCreateView, so
                        // searches filter the loaded rows.
                        phis = loaded;
                        showAllPhis();
                        if (loadFailed) {
                            Toast.makeText(view.getContext(), "Could not load the list. Check your connection.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }.start();
        adapter = new PhiAdapter(getActivity(), phis);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.toolmenu, menu);
        android.view.MenuItem searchMenuItem = menu.findItem(R.id.mySearchView);
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Search");
        super.onCreateOptionsMenu(menu, menuInflater);

    }

    @Override
    public boolean onMenuItemActionCollapse(android.view.MenuItem menuItem) {
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(android.view.MenuItem menuItem) {
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Reports submit as handled; results already update on each keystroke.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // A null or blank query restores the whole loaded list.
        if (newText == null || newText.trim().isEmpty()) {
            showAllPhis();
            return false;
        }
        ArrayList<PhiItem> filteredList = new ArrayList<>();
        for (PhiItem ci : phis) {
            // Case-insensitive substring match on the English name; for example, "nor" keeps a
            // name containing "North". Lower-casing uses the default locale.
            String ln = ci.getEnName().toLowerCase();
            if (ln.contains(newText.toLowerCase())) {
                filteredList.add(ci);
            }
        }
        // phis stays complete, so every query filters from the full list and a shorter query can
        // bring rows back.
        adapter.setItems(filteredList);
        return false;
    }

    private ArrayList<PhiItem> loadPhis(ArrayList<PhiItem> snapshot) {
        // Network is allowed on this thread's policy; loadPhis is only called from the worker
        // thread above.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);
        response = null;
        loadFailed = false;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Connection failures and HTTP error statuses surface here as exceptions. They are
            // only logged, and inputStream is left unassigned for this load.
            inputStream = new BufferedInputStream(conn.getInputStream());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        //retrieve data from in stream
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line endings, so "\n" is appended back; the JSON parser treats
                // it as whitespace.
                stringBuilder.append(line + "\n");
            }
            inputStream.close();
            response = stringBuilder.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (conn != null) {
                // Disconnects whether or not the read succeeded.
                conn.disconnect();
            }
        }

        //Pass records to array list
        try {
            // Each object needs all six keys, from id to phiLogo, or getString throws. Rows parsed
            // before the failing object are still returned with loadFailed set. For example, a
            // missing phi_officerTeleNo at index 4 keeps items 0 to 3 and also shows the toast.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String moh = jsonObject.getString("phiMoh");
                String enName = jsonObject.getString("phiNameEn");
                String officerName = jsonObject.getString("phi_officerName");
                String officerTeleNo = jsonObject.getString("phi_officerTeleNo");
                String logo = jsonObject.getString("phiLogo");
                snapshot.add(new PhiItem(id,moh, enName,officerName, officerTeleNo,logo));
            }
        } catch (Exception exception) {
            // A failed connection or read leaves response null, so every failure ends here.
            exception.printStackTrace();
            loadFailed = true;
        }
        return snapshot;
    }

    public void showAllPhis() {
        // Shows every loaded entry; called after loading and when the query is cleared.
        adapter.setItems(phis);
    }

}
