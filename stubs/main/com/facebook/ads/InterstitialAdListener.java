// Plain stand-in for Facebook Audience Network, which cannot run here: hears of an interstitial.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
