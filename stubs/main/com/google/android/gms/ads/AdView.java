// Plain stand-in for Google Mobile Ads, which cannot run here: a banner showing a placeholder text once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    /** Every size shows the same one-line placeholder. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        AdAnswer.post(adUnitId, filled -> setText(filled ? "Placeholder ad" : null));
    }
}
