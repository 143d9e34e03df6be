/* Stand-in for the sample filter pack's IFAmaroFilter (not served): bright with cool highlights. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFAmaroFilter extends ColorLookFilter {

    public IFAmaroFilter(Context context) {
        super(1.1f, 0.0f, 0.0f, 0.04f,
                0.0f, 1.1f, 0.0f, 0.04f,
                0.0f, 0.05f, 1.2f, 0.02f);
    }
}
