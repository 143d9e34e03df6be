/* Stand-in for the sample filter pack's IFEarlybirdFilter (not served): warm, faded, sepia-ish. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFEarlybirdFilter extends ColorLookFilter {

    public IFEarlybirdFilter(Context context) {
        super(0.8f, 0.25f, 0.05f, 0.06f,
                0.1f, 0.75f, 0.05f, 0.05f,
                0.1f, 0.15f, 0.5f, 0.05f);
    }
}
