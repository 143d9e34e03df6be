// Plain stand-in for Facebook Audience Network, which cannot run here: loads a placeholder; a show dismisses it at once.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
        AdAnswer.post(placementId, filled -> {
            loaded = filled;
            AdAnswer.tell(listener, this, filled);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** A destroyed ad answers no more and cannot be shown. */
    public void destroy() {
        listener = null;
        loaded = false;
    }

    /** A loaded placeholder is used up and reported displayed and dismissed at once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }
}
