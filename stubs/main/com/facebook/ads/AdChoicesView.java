// Plain stand-in for Facebook Audience Network, which cannot run here: the AdChoices mark, a plain View.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAdBase nativeAdBase, boolean expandable) {
        super(context);
    }
}
