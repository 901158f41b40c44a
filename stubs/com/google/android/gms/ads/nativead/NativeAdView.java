// Stand-in for the Google Mobile Ads SDK (see MobileAds).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds a native ad's views and reports clicks on the registered ones to the ad. */
public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View callToActionView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Only the headline and call-to-action views count clicks here; the SDK's view also takes
        // body, icon, media and other asset views.
        for (View view : new View[]{headlineView, callToActionView}) {
            if (view != null) {
                view.setOnClickListener(v -> nativeAd.recordClick());
            }
        }
    }
}
