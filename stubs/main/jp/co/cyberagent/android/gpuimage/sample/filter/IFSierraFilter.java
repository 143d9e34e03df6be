/* Stand-in for the sample filter pack's IFSierraFilter (not served): faded, low contrast. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFSierraFilter extends ColorLookFilter {

    public IFSierraFilter(Context context) {
        super(0.8f, 0.0f, 0.0f, 0.12f,
                0.0f, 0.8f, 0.0f, 0.1f,
                0.0f, 0.0f, 0.75f, 0.1f);
    }
}
