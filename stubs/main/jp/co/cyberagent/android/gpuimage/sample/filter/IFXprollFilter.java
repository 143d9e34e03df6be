/* Stand-in for the sample filter pack's IFXprollFilter (not served): cross-processed: hard, yellow-green, lifted blues. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFXprollFilter extends ColorLookFilter {

    public IFXprollFilter(Context context) {
        super(1.2f, 0.0f, 0.0f, -0.06f,
                0.0f, 1.15f, 0.0f, -0.02f,
                0.0f, 0.0f, 0.8f, 0.12f);
    }
}
