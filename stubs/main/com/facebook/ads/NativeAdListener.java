// Plain stand-in for Facebook Audience Network, which cannot run here: hears of a native ad.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
