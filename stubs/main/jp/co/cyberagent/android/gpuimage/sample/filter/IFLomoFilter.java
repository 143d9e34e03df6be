/* Stand-in for the sample filter pack's IFLomoFilter (not served): strongly saturated and darker. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFLomoFilter extends ColorLookFilter {

    public IFLomoFilter(Context context) {
        super(1.35f, -0.3f, -0.04f, -0.04f,
                -0.15f, 1.2f, -0.04f, -0.04f,
                -0.15f, -0.3f, 1.45f, -0.06f);
    }
}
