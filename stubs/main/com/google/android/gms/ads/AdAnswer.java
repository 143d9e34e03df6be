// Plain stand-in for Google Mobile Ads, which cannot run here: answers a load with no network.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

final class AdAnswer {

    /** The error code of a request without an ad unit id. */
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdAnswer() {
    }

    /**
     * Answers later on the main thread, after the caller's own code (some callers set their
     * listener after loadAd): true, one placeholder ad, when an ad unit id is given, else false.
     */
    static void post(String adUnitId, Consumer<Boolean> answer) {
        boolean filled = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(filled));
    }
}
