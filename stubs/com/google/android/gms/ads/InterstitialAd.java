/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** A full-screen ad: loadAd makes one ready, show uses it up and reports it closed at once. */
public class InterstitialAd {
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(final Context pContext) {
    }

    public void setAdUnitId(final String pAdUnitId) {
        this.mAdUnitId = pAdUnitId;
    }

    public void setAdListener(final AdListener pAdListener) {
        this.mAdListener = pAdListener;
    }

    public void loadAd(final AdRequest pAdRequest) {
        this.mLoaded = true;
        Log.i("Ads", "interstitial requested for " + this.mAdUnitId);
    }

    public void show() {
        if (!this.mLoaded) {
            Log.i("Ads", "interstitial not ready for " + this.mAdUnitId);
            return;
        }
        this.mLoaded = false;
        Log.i("Ads", "interstitial shown for " + this.mAdUnitId);
        if (this.mAdListener != null) {
            this.mAdListener.onAdClosed();
        }
    }
}
