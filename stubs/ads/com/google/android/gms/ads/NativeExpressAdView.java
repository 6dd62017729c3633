// Stand-in for the ads SDK's native express view: it serves no ads and shows a plain "Ad" box once
// loaded (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
