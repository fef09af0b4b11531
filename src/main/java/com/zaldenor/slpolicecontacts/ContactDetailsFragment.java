/*
 * Shows the phone numbers for one entry in a WebView as HTML with tel: links, together with a
 * banner ad and a close button. The arguments decide where the numbers come from: an itemId of "0"
 * means a police station whose numbers are fetched as JSON over HTTP by station id, and any other
 * itemId means an officer whose name and number come straight from the arguments. The fetch runs
 * on a worker thread, which reads the reply, builds htmlContent from the first JSON object and
 * posts the page, or a toast, back to the view. Every number is wrapped the same way: "-" stays
 * plain text, and anything else becomes a link dialled with +94 and shown with a leading 0.
 */
package com.zaldenor.slpolicecontacts;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactDetailsFragment extends Fragment {

    /**
     * Several of these fields are written by the worker thread and read by the Runnable it posts,
     * so they act as state shared between the two threads.
     */
    String title,itemId,apiType,officerName,officerTeleNo,officerTeleLink,htmlContent,stationId,oicMobile,oicOffice,generalNo,oicMobileLink,oicOfficeLink,generalNoLink,apiUrl;
    String responseLine = null;
    String responseBody = null;
    /**
     * Set only when the connection opens; if the connect step fails, it keeps its earlier value.
     */
    BufferedInputStream inputStream;

    private Button closeButton;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_details_fragment,container,false);
        // Ad setup happens for both branches, before the arguments are read.
        setHasOptionsMenu(true);

        MobileAds.initialize(getActivity(), getResources().getString(R.string.app_id));
        adView = (AdView) view.findViewById(R.id.adViewContactsDetails);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adView.loadAd(adRequest.build());

        // The arguments must be present and hold "itemId"; a missing key gives null and the equals
        // call throws.
        itemId = getArguments().getString("itemId");
        if(itemId.equals("0")){
            apiType ="3";
            stationId = getArguments().getString("id");
            // The URL is the api_link resource text followed by "3&stat=" and the station id; for
            // example, id "12" ends the URL with "3&stat=12".
            apiUrl = getResources().getString(R.string.api_link)+apiType+"&stat="+stationId;
            title = getArguments().getString("enName")+" Police Station";

            // Server Connection, on a worker thread so that it never holds up the screen; the page
            // is loaded, or a toast tells of a failure, back on the UI thread.
            new Thread() {
                @Override
                public void run() {
            // The policy is set on this worker thread only and explicitly permits network calls on
            // it.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitNetwork().build();
            StrictMode.setThreadPolicy(policy);
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(apiUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                inputStream = new BufferedInputStream(urlConnection.getInputStream());
            } catch (Exception e) {

                e.printStackTrace();
            }

            //Getting Details
            try {
                // If the connect step failed and inputStream is still null, building the reader
                // throws, and the catch below leaves responseBody unset.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuilder stringBuilder = new StringBuilder();

                // readLine drops the line breaks, so one is added back after each line; the JSON
                // parser skips this whitespace.
                while ((responseLine = bufferedReader.readLine()) != null) {
                    stringBuilder.append(responseLine + "\n");
                }
                inputStream.close();

                //Putting Details in a String
                responseBody = stringBuilder.toString();
            }catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The connection is released on both the success path and the failure path; it is
                // null only when openConnection never returned.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            try {
                // The body must be a JSON array, and only its first object is read; a missing key
                // makes getString throw, which skips building the page.
                JSONArray responseArray = new JSONArray(responseBody);
                JSONObject jsonObject = responseArray.getJSONObject(0);
                oicMobile = jsonObject.getString("cnOICMobile");
                oicOffice = jsonObject.getString("cnOICOffice");
                generalNo = jsonObject.getString("cnGenNo");

                if(oicMobile.equals("-")){
                    oicMobileLink = "-";
                } else{
                    // For example, a value of 112345678 becomes a link to tel:+94112345678 that
                    // displays 0112345678.
                    oicMobileLink = "<a href='tel:+94"+oicMobile+"'>0"+oicMobile+"</a>";
                }

                if(oicOffice.equals("-")){
                    oicOfficeLink = "-";
                } else{
                    oicOfficeLink = "<a href='tel:+94"+oicOffice+"'>0"+oicOffice+"</a>";
                }

                if(generalNo.equals("-")){
                    generalNoLink = "-";
                } else{
                    generalNoLink = "<a href='tel:+94"+generalNo+"'>0"+generalNo+"</a>";
                }

                // The three sections repeat one pattern: a heading, an icon, then the link or "-",
                // wrapped between the two HTML string resources.
                htmlContent = getString(R.string.BeforeContactDetails)
                        +"<h3 align='center'>"+title+"</h3>"
                        +"<h4 align='center'>OIC Mobile</h4>"
                        +"<center><i class='fa fa-mobile-phone' style='font-size:48px'></i><center>"
                        +oicMobileLink+"</center>"
                        +"<h4 align='center'>OIC Office</h4>"
                        +"<center><i class='fa fa-phone' style='font-size:48px'></i><center>"
                        +oicOfficeLink+"</center>"
                        +"<h4 align='center'>General Number</h4>"
                        +"<center><i class='fa fa-phone' style='font-size:48px'></i><center>"
                        +generalNoLink+"</center>"
                        +getString(R.string.AfterContactDetails);


            }catch (Exception e){
                // A failed connection or read leaves responseBody null, so every failure ends here
                // with htmlContent still null.
                e.printStackTrace();
            }
            // Posting through the fragment's view runs the Runnable on the UI thread, where the
            // toast and the WebView must be used.
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (htmlContent == null) {
                        Toast.makeText(view.getContext(), "Could not load the numbers. Check your connection.", Toast.LENGTH_LONG).show();
                    } else {
                        ((WebView) view.findViewById(R.id.webViewContactDetails)).loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
                    }
                }
            });
                }
            }.start();
        }else{
            // The officer branch needs no network access; enName, officerName and officerTeleNo
            // must all be in the arguments, or the equals call on the number throws.
            title = getArguments().getString("enName")+" PHI Range";
            officerName = getArguments().getString("officerName");
            officerTeleNo = getArguments().getString("officerTeleNo");
            if(officerTeleNo.equals("-")){
                officerTeleLink = "-";
            } else{
                officerTeleLink = "<a href='tel:+94"+officerTeleNo+"'>0"+officerTeleNo+"</a>";
            }
            htmlContent = getString(R.string.BeforeContactDetails)
                    +"<h3 align='center'>"+title+"</h3>"
                    +"<h3 align='center'>"+officerName+"</h3>"
                    +"<h4 align='center'>Mobile No</h4>"
                    +"<center><i class='fa fa-mobile-phone' style='font-size:48px'></i><center>"
                    +officerTeleLink+"</center>"
                    +getString(R.string.AfterContactDetails);
        }
        // Both branches set title before this point; htmlContent, however, is set here only in the
        // officer branch.
        getActivity().setTitle(title);

        // In the station branch the page arrives later, through the Runnable that the worker posts
        // once it finishes.
        WebView webView = (WebView) view.findViewById(R.id.webViewContactDetails);
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);


        closeButton = (Button) view.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the most recent back-stack entry, the same step the activity takes on a
                // back press.
                getFragmentManager().popBackStack();
            }
        });
        return view;
    }

}
