// Plain stand-in for Google Mobile Ads, which cannot run here: the one placeholder native ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/** It has no icon, price, store, star rating or video. */
public class UnifiedNativeAd {

    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }

    public String getHeadline() {
        return "Placeholder ad";
    }

    public String getBody() {
        return "No ad service runs here";
    }

    public String getCallToAction() {
        return "Stand-in";
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return "Placeholder ad";
    }

    /** The placeholder holds no resources, so there is nothing to release. */
    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
