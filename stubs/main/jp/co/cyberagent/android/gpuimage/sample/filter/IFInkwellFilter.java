/* Stand-in for the sample filter pack's IFInkwellFilter (not served): greyscale. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFInkwellFilter extends ColorLookFilter {

    public IFInkwellFilter(Context context) {
        super(0.299f, 0.587f, 0.114f, 0.0f,
                0.299f, 0.587f, 0.114f, 0.0f,
                0.299f, 0.587f, 0.114f, 0.0f);
    }
}
