/* Stand-in for the sample filter pack's IFToasterFilter (not served): a burnt, red-orange look. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFToasterFilter extends ColorLookFilter {

    public IFToasterFilter(Context context) {
        super(1.3f, 0.0f, 0.0f, 0.08f,
                0.05f, 0.85f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.6f, 0.05f);
    }
}
