// Plain stand-in for Facebook Audience Network, which cannot run here: what an interstitial caches.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
