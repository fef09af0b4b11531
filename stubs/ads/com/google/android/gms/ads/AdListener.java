// Stand-in for the ad service SDK's AdListener (not rebuilt): the stand-in never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
