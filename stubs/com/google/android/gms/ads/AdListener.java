// Stand-in for Google Mobile Ads (not served by any registry): ad callbacks, never called as no ad fills.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
