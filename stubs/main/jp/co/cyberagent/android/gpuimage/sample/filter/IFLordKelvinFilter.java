/* Stand-in for the sample filter pack's IFLordKelvinFilter (not served): a strong orange glow. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFLordKelvinFilter extends ColorLookFilter {

    public IFLordKelvinFilter(Context context) {
        super(1.2f, 0.1f, 0.0f, 0.06f,
                0.0f, 1.0f, 0.0f, 0.03f,
                0.0f, 0.0f, 0.7f, 0.0f);
    }
}
