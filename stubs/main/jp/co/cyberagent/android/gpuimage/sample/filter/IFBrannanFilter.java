/* Stand-in for the sample filter pack's IFBrannanFilter (not served): high contrast with a yellow cast. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFBrannanFilter extends ColorLookFilter {

    public IFBrannanFilter(Context context) {
        super(1.3f, 0.0f, 0.0f, -0.1f,
                0.0f, 1.25f, 0.0f, -0.12f,
                0.0f, 0.0f, 1.05f, -0.15f);
    }
}
