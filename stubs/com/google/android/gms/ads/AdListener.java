/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads. */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when the player closes a shown ad. */
    public void onAdClosed() {
    }
}
