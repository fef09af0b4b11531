// Stand-in for the ad service SDK's MobileAds (not rebuilt): nothing is contacted.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
