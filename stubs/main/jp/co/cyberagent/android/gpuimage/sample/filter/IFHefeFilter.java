/* Stand-in for the sample filter pack's IFHefeFilter (not served): warm and saturated with deep shadows. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFHefeFilter extends ColorLookFilter {

    public IFHefeFilter(Context context) {
        super(1.35f, -0.15f, 0.0f, -0.06f,
                -0.05f, 1.15f, 0.0f, -0.08f,
                0.0f, -0.1f, 0.9f, -0.1f);
    }
}
