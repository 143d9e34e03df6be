/* Stand-in for the sample filter pack's IFHudsonFilter (not served): cool and bright. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFHudsonFilter extends ColorLookFilter {

    public IFHudsonFilter(Context context) {
        super(0.9f, 0.0f, 0.0f, 0.05f,
                0.0f, 1.0f, 0.05f, 0.06f,
                0.0f, 0.1f, 1.2f, 0.1f);
    }
}
