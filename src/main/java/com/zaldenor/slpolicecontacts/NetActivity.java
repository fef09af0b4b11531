/*
 * Shown when there is no network connection. It offers a retry button that moves on to
 * IndexActivity once the network check passes, and it needs two back presses within two seconds to
 * leave.
 */
package com.zaldenor.slpolicecontacts;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class NetActivity extends AppCompatActivity {
    private Button tryButton;
    private long lastBackPressTime;
    private Toast backToast;
    /**
     * Gives true only when the active network is up and a mobile or Wi-Fi network is connected or
     * connecting.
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
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always shows the toast, and backToast
        // exists before cancel is called.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            backToast.cancel();
            super.onBackPressed();
        } else{
            backToast = Toast.makeText(getBaseContext(),"Press back again to exit",Toast.LENGTH_SHORT);
            backToast.show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net);

        tryButton = (Button) findViewById(R.id.btnTry);
        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the tap does nothing, and the user stays here to try again.
                if (isNetworkAvailable(NetActivity.this)) {
                    Intent intent = new Intent(NetActivity.this, IndexActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen, so back from IndexActivity does not return to
                    // it.
                    finish();
                }
            }
        });
    }
}
