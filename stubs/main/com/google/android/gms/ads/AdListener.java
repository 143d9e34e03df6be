// Plain stand-in for Google Mobile Ads, which cannot run here: hears how a load or a show ends.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
