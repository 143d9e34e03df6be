// Plain stand-in for Google Mobile Ads, which cannot run here: the key of a request's extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
