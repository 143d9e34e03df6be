// Plain stand-in for Facebook Audience Network, which cannot run here: a native ad that loads one placeholder.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * With no ad service there are no clicks or impressions to report, so views are neither
 * registered nor tagged.
 */
public abstract class NativeAdBase implements Ad {

    private final String placementId;
    private NativeAdListener listener;

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        AdAnswer.post(placementId, filled -> AdAnswer.tell(listener, this, filled));
    }

    public void unregisterView() {
    }

    /** A destroyed ad answers no more. */
    public void destroy() {
        listener = null;
    }

    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
    }

    public String getAdvertiserName() {
        return "Placeholder ad";
    }

    public String getAdSocialContext() {
        return "No ad service runs here";
    }

    public String getAdCallToAction() {
        return "Stand-in";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getSponsoredTranslation() {
        return "Placeholder";
    }

    public enum MediaCacheFlag {
        NONE, ALL
    }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
        }
    }
}
