/* Stand-in for the Google Mobile Ads SDK, which is not served here: it never fills an ad. */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
