/* Stand-in for the sample filter pack's IFValenciaFilter (not served): a light, warm fade. See ColorLookFilter. */
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

public class IFValenciaFilter extends ColorLookFilter {

    public IFValenciaFilter(Context context) {
        super(1.05f, 0.05f, 0.0f, 0.04f,
                0.0f, 1.0f, 0.0f, 0.03f,
                0.0f, 0.0f, 0.85f, 0.06f);
    }
}
