/* Stand-in for the sample filter pack's IFNashvilleFilter (not served): a peach, washed-out look. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFNashvilleFilter extends ColorLookFilter {

    public IFNashvilleFilter(Context context) {
        super(1.0f, 0.0f, 0.0f, 0.14f,
                0.0f, 0.9f, 0.0f, 0.08f,
                0.0f, 0.0f, 0.75f, 0.18f);
    }
}
