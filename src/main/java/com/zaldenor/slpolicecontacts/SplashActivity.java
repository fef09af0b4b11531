/*
 * Shows a full-screen logo animation, waits three seconds on a background thread, then opens
 * IndexActivity if a mobile or Wi-Fi connection is available, or NetActivity if not. The network
 * check runs after the wait, so it reflects the state when the splash ends.
 */
package com.zaldenor.slpolicecontacts;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    private ImageView logoView;

    /**
     * Gives true only for an active network with a mobile or Wi-Fi link connected or connecting.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager ) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork && activeNetwork.isConnectedOrConnecting()) {
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(null!=mobInfo && mobInfo.isConnectedOrConnecting() || (null !=wifiInfo && wifiInfo.isConnectedOrConnecting()))
                return true;
            else
                return false;
        } else
            return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Remove Notification Bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is set after both window calls, because requestWindowFeature must run before
        // any content is added.
        setContentView(R.layout.activity_splash);

        // The support action bar is hidden as well, so only the logo shows.
        getSupportActionBar().hide();

        logoView = (ImageView) findViewById(R.id.ivLogo);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.logotransition);
        // The animation runs on the UI thread while the worker thread below sleeps.
        logoView.startAnimation(animation);

        //Waiting Thread
        Thread waitThread = new Thread(){
            @Override
            public void run() {
                try{
                    // The wait is 3000 ms, that is, three seconds.
                    sleep(3000);
                }
                catch(InterruptedException e){
                    e.printStackTrace();
                }
                finally{
                    // Navigation sits in finally, so it still happens if the sleep is interrupted.
                    Intent intent;
                    if(!isNetworkAvailable(SplashActivity.this))
                        intent = new Intent(SplashActivity.this, NetActivity.class);
                    else
                        intent = new Intent(SplashActivity.this, IndexActivity.class);

                    startActivity(intent);
                    // Finishing the splash keeps a back press on the next screen from returning
                    // here.
                    finish();
                }
            }
        };

            // Starting the wait on its own thread keeps the UI thread free to draw the animation.
            waitThread.start();
    }
}
