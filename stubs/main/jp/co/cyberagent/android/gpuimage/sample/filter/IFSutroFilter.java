/* Stand-in for the sample filter pack's IFSutroFilter (not served): dark, muted purple-brown. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFSutroFilter extends ColorLookFilter {

    public IFSutroFilter(Context context) {
        super(0.7f, 0.1f, 0.0f, 0.0f,
                0.05f, 0.55f, 0.05f, 0.0f,
                0.1f, 0.0f, 0.65f, 0.0f);
    }
}
