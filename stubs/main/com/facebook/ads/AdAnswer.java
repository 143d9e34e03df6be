// Plain stand-in for Facebook Audience Network, which cannot run here: answers a load with no network.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

final class AdAnswer {

    private AdAnswer() {
    }

    /**
     * Answers later on the main thread, after the caller's own code (some callers set their
     * listener after loadAd): true, one placeholder ad, when a placement id is given, else false.
     */
    static void post(String placementId, Consumer<Boolean> answer) {
        boolean filled = placementId != null && !placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(filled));
    }

    static void tell(AdListener listener, Ad ad, boolean filled) {
        if (listener == null) {
            return;
        }
        if (filled) {
            listener.onAdLoaded(ad);
        } else {
            listener.onError(ad, new AdError());
        }
    }
}
