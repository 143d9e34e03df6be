/* Stand-in for the sample filter pack's IFWaldenFilter (not served): bright with a yellow wash. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFWaldenFilter extends ColorLookFilter {

    public IFWaldenFilter(Context context) {
        super(1.05f, 0.0f, 0.0f, 0.1f,
                0.0f, 1.05f, 0.0f, 0.1f,
                0.0f, 0.0f, 0.8f, 0.04f);
    }
}
