/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** A banner's place in the layout; it shows nothing and logs what it is asked for. */
public class AdView extends View {
    private AdSize mAdSize;
    private String mAdUnitId;

    public AdView(final Context pContext) {
        super(pContext);
    }

    public void setAdSize(final AdSize pAdSize) {
        this.mAdSize = pAdSize;
    }

    public void setAdUnitId(final String pAdUnitId) {
        this.mAdUnitId = pAdUnitId;
    }

    public void loadAd(final AdRequest pAdRequest) {
        Log.i("Ads", "banner " + this.mAdSize + " requested for " + this.mAdUnitId);
    }
}
