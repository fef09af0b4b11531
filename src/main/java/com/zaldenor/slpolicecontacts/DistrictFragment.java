/*
 * Shows a searchable list of districts fetched as a JSON array from the api_link address with type
 * "4". onCreateView builds the URL, requests a banner ad, binds a ContactListAdapter to an empty
 * list and starts a worker thread that runs loadDistricts. The result is posted back to the UI
 * thread, stored in districts and pushed to the adapter by showAllDistricts, with a toast if
 * loadFailed is set. The toolbar SearchView calls onQueryTextChange, which filters districts by
 * English name without changing the list itself.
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

public class DistrictFragment extends Fragment implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {

    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    ContactListAdapter adapter;
    ArrayList<ContactItem> districts;
    BufferedInputStream inputStream;
    /**
     * These are fields; each load clears response first, so a failed one never parses the last
     * load's body again.
     */
    String line = null; String response = null; String apiType = null; String url = null;
    /**
     * Reset at the start of each load and set only when parsing throws. The UI runnable reads it
     * only after loadDistricts has returned, because the post is made after the load.
     */
    boolean loadFailed;

    private AdView adView;


    @Override
    public android.view.View onCreateView(final android.view.LayoutInflater inflater, android.view.ViewGroup viewGroup,
                                      android.os.Bundle bundle) {
        final android.view.View view = inflater.inflate(R.layout.district_fragment, viewGroup,
                false);
        setHasOptionsMenu(true);
        getActivity().setTitle("Select District");
        // The URL is the api_link text followed directly by "4"; no separator is added here.
        apiType = "4";

        url = getResources().getString(R.string.api_link)+apiType;

        MobileAds.initialize(getActivity(), getResources().getString(R.string.app_id));

        adView = view.findViewById(R.id.adViewDistrict);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        recyclerView = view.findViewById(R.id.recycleViewDistrictContainer);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // loadDistricts runs on a worker thread; back on the UI thread its rows are shown, or a toast
        // tells of a failure.
        districts = new ArrayList<>();
        // The adapter is assigned only after this thread starts, yet showAllDistricts never sees
        // it null. view.post runs its runnable on the UI thread, and that thread stays inside
        // onCreateView until the adapter is set and the method returns.
        new Thread() {
            @Override
            public void run() {
                final ArrayList<ContactItem> loaded = loadDistricts(new ArrayList<ContactItem>());
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // The field is repointed to the loaded list rather than filled, so the
                        // empty list from onCreateView is dropped and later searches filter the
                        // loaded rows.
                        districts = loaded;
                        showAllDistricts();
                        if (loadFailed) {
                            Toast.makeText(view.getContext(), "Could not load the list. Check your connection.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }.start();
        // The adapter starts with the still-empty districts list; the posted runnable swaps in the
        // loaded one.
        adapter = new ContactListAdapter(getActivity(), districts);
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
        // Returning true marks submit as handled; filtering has already happened on each keystroke
        // in onQueryTextChange.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // A null, empty or blank query, such as after the box is cleared, restores every loaded
        // district.
        if (newText == null || newText.trim().isEmpty()) {
            showAllDistricts();
            return false;
        }
        ArrayList<ContactItem> filteredList = new ArrayList<>();
        for (ContactItem ci : districts) {
            // Case-insensitive substring match on the English name: the query "col" keeps a
            // district named "Colombo". Both sides are lower-cased with the default locale.
            String ln = ci.getEnName().toLowerCase();
            if (ln.contains(newText.toLowerCase())) {
                filteredList.add(ci);
            }
        }
        // Only the adapter gets the filtered list. districts keeps every row, so each new query
        // filters from the full set, and a shorter query can bring rows back.
        adapter.setItems(filteredList);
        return false;
    }

    private ArrayList<ContactItem> loadDistricts(ArrayList<ContactItem> snapshot) {
        // Allows network on this thread's policy. loadDistricts is only called from the worker
        // thread started in onCreateView.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);
        response = null;
        loadFailed = false;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // getInputStream throws on a failed connection or an HTTP error status. The catch only
            // logs the exception and leaves inputStream unassigned for this load.
            inputStream = new BufferedInputStream(conn.getInputStream());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        //retrieve data from in stream
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line endings, so a newline is added back; the JSON parser treats
                // it as whitespace.
                stringBuilder.append(line + "\n");
            }
            inputStream.close();
            response = stringBuilder.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Disconnects whether or not the read succeeded.
            if (conn != null) {
                conn.disconnect();
            }
        }

        //Pass records to array list
        try {
            // Expects a top-level array, and getString throws on any missing key. Rows added
            // before the bad object stay in snapshot and are returned with loadFailed set, so they
            // show alongside the toast. For example, an error at index 3 keeps items 0 to 2.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String province = jsonObject.getString("disProvince");
                String enName = jsonObject.getString("disNameEn");
                String logo = jsonObject.getString("disLogo");
                snapshot.add(new ContactItem(id,province, enName,logo));
            }
        } catch (Exception exception) {
            // A failed connection or read leaves response null, so every failure ends here.
            exception.printStackTrace();
            loadFailed = true;
        }
        return snapshot;
    }

    /**
     * Points the adapter at the full districts list; used after loading and whenever the query is
     * cleared.
     */
    public void showAllDistricts() {
        adapter.setItems(districts);
    }

}
