/* Stand-in for the sample filter pack's IF1977Filter (not served): a pink, faded look. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IF1977Filter extends ColorLookFilter {

    public IF1977Filter(Context context) {
        super(1.0f, 0.0f, 0.0f, 0.12f,
                0.0f, 0.88f, 0.0f, 0.06f,
                0.0f, 0.0f, 0.9f, 0.1f);
    }
}
