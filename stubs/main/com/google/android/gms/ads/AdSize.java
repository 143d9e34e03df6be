// Plain stand-in for Google Mobile Ads, which cannot run here: the banner size that the app asks for.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
