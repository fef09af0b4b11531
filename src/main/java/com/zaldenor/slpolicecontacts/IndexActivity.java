/*
 * Acts as the main screen. It checks for a network connection, and if none is found it shows a
 * dialog whose only button closes the screen. Otherwise it lays out a navigation drawer, loads an
 * interstitial ad and puts CategoryFragment into fragment_container. Each drawer entry opens a
 * store page or a social page, trying an app URI first and a web URL if no app takes it. Back
 * presses are handled in layers: close the drawer, else pop a fragment, else require a second
 * press within two seconds, showing the ad before finishing if one has loaded. drawerLayout,
 * drawerToggle and interstitialAd are set only in the connected branch, and the back and menu
 * handlers use them.
 */
package com.zaldenor.slpolicecontacts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

public class IndexActivity extends AppCompatActivity {
    ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;

    /**
     * Starts at 0, so the first press on the main list always takes the toast branch, and
     * backToast is set before any cancel call.
     */
    private long lastBackPressTime;
    private Toast backToast;
    private InterstitialAd interstitialAd;


    /**
     * Returns the builder rather than a dialog, so the caller must call show.
     */
    public AlertDialog.Builder createNoInternetDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Internet Connection");
        builder.setMessage("You need to have Mobile Data or wifi to access this. Press ok to Exit");
        // Back can't dismiss it: the screen behind has no layout, drawer or ads to fall back on.
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishing the activity is the only way out of this dialog.
                finish();
            }
        });

        return builder;
    }
    //For Checking if Internet is Available
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager ) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // turns into false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork && activeNetwork.isConnectedOrConnecting()) {
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Only mobile and Wi-Fi count, because && binds tighter than ||; an active link of
            // another type, with neither of those two connected, gives false.
            if(null!=mobInfo && mobInfo.isConnectedOrConnecting() || (null !=wifiInfo && wifiInfo.isConnectedOrConnecting()))
                return true;
            else
                return false;
        } else
            return false;
    }
    //Back Button Override for Navigation
    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press, before any fragment is popped.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount()>0){
            // Each press removes one entry, for example returning from a district list to the
            // categories.
            getSupportFragmentManager().popBackStack();
        } else {
            //Back Button Double Tap Task
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                backToast.cancel();
                // The ad is shown only if it has finished loading; otherwise the activity closes
                // at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // The listener is attached right after show, and it runs only when the user
                    // closes the ad, which then finishes the activity.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            finish();
                        }
                    });
                } else {
                    // With an empty back stack, the default back handling finishes the activity.
                    super.onBackPressed();
                }
            } else {
                backToast = Toast.makeText(getBaseContext(), "Press back again to exit", Toast.LENGTH_SHORT);
                backToast.show();
            }
            // The time is recorded on every press that reaches this branch, including the one that
            // exits.
            lastBackPressTime = System.currentTimeMillis();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no connection, setContentView is never called, so only the dialog appears.
        if(!isNetworkAvailable(this)){
            createNoInternetDialog(this).show();

        } else{

            setContentView(R.layout.activity_index);



            MobileAds.initialize(this, getResources().getString(R.string.app_id));
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
            AdRequest.Builder adRequest = new AdRequest.Builder();
            // The ad is requested once per creation of the activity and is used only on the exit
            // path of the back handler.
            interstitialAd.loadAd(adRequest.build());

            drawerLayout = (DrawerLayout) findViewById(R.id.drawyerId);
            final NavigationView navigationView = (NavigationView) findViewById(R.id.navigationId);
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.rateUs:
                            try{

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zaldenor.slpolicecontacts")));
                            }
                            catch (ActivityNotFoundException e){
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zaldenor.slpolicecontacts")));
                            }
                            break;
                        case R.id.moreApps:
                            try{

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Ceylon+Geeks")));
                            }
                            catch (ActivityNotFoundException e){
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Ceylon+Geeks")));
                            }
                            break;
                        case R.id.likeUs:

                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/407618026667031")));
                            } catch (Exception e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/Ceylon-Geeks-407618026667031")));
                            }
                            break;
                        case R.id.BabyApp:
                            try{

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zaldenor.babynames")));
                            }
                            catch (ActivityNotFoundException e){
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zaldenor.babynames")));
                            }
                            break;
                        case R.id.LithaApp:
                            try{

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.axzilo.litha")));
                            }
                            catch (ActivityNotFoundException e){
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.axzilo.litha")));
                            }
                            break;
                        case R.id.BookApp:
                            try{
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.axzilo.textbook")));
                            }
                            catch (ActivityNotFoundException e){
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.axzilo.textbook")));
                            }
                            break;
                        // Any menu item not matched above opens this last store entry.
                        default:
                            try{

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.axzilo.kaema")));
                            }
                            catch (ActivityNotFoundException e){
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.axzilo.kaema")));
                            }
                            break;
                    }

                    // Returning false tells NavigationView not to mark the tapped item as
                    // selected.
                    return false;
                }
            });

            // The toggle links the drawer to the action bar's home button, and syncState makes the
            // icon match the drawer's current open or closed state.
            drawerToggle = new ActionBarDrawerToggle(this,drawerLayout, R.string.nav_open, R.string.nav_close);
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();

            // This shows the home button, whose taps reach drawerToggle through
            // onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Only on first creation: after recreation the fragment manager restores the existing
            // fragment, and adding another would stack a second CategoryFragment.
            if(savedInstanceState == null){
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, new CategoryFragment());
                transaction.commit();
                navigationView.setCheckedItem(R.id.navigationId);

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated; returning true still lets the options menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass never sees an item that drawerToggle reports as handled.
        if (drawerToggle.onOptionsItemSelected(item)){
            return true;
        }
        // Items the toggle does not handle get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
