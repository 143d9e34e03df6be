/* Stand-in for the sample filter pack's IFRiseFilter (not served): a soft, warm brightening. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFRiseFilter extends ColorLookFilter {

    public IFRiseFilter(Context context) {
        super(1.05f, 0.0f, 0.0f, 0.08f,
                0.0f, 1.05f, 0.0f, 0.06f,
                0.0f, 0.0f, 0.95f, 0.03f);
    }
}
