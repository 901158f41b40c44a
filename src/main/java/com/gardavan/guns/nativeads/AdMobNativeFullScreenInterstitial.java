/*
 * Loads one native ad through an AdLoader and, on show, inflates a layout, fills its headline,
 * body and call-to-action from the ad, and makes itself visible. Load results, clicks, shows and
 * close-button taps all go to the listener set by setAdMobNativeFullScreenInterface. The close
 * button only notifies that listener; hiding the view, dropping the ad and firing closeAdListener
 * happen in CloseInterstititial, which the listener's owner has to call. Subclasses swap the
 * layout through adLayout and restyle adView after calling super.ShowInterstitial.
 */
package com.gardavan.guns.nativeads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.gardavan.guns.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * A native ad shown over the whole activity. It stays hidden until ShowInterstitial, and an ad is
 * shown once: closing drops it, so the next show needs a new load.
 */
public class AdMobNativeFullScreenInterstitial extends FrameLayout {

    protected AdMobNativeFullScreenInterface adMobNativeFullScreenInterface;
    protected NativeAdView adView;
    /**
     * Set by the load callback and cleared only in CloseInterstititial, so isNativeAdLoaded stays
     * true while the ad is on screen.
     */
    private NativeAd nativeAd;
    /**
     * Never set back to false, so getValue stays true after the first close; only an active
     * observer sees each later close.
     */
    private final MutableLiveData<Boolean> closed = new MutableLiveData<>();

    public AdMobNativeFullScreenInterstitial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be set before LoadNativeAd or ShowInterstitial, because the load, click, show and close
     * callbacks all call it directly.
     */
    public void setAdMobNativeFullScreenInterface(AdMobNativeFullScreenInterface adMobNativeFullScreenInterface) {
        this.adMobNativeFullScreenInterface = adMobNativeFullScreenInterface;
    }

    /**
     * Each call starts a separate request. A later success overwrites nativeAd, and a failure
     * leaves whatever nativeAd already held.
     */
    public void LoadNativeAd(Activity activity, String adUnitId) {
        new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(ad -> {
                    nativeAd = ad;
                    adMobNativeFullScreenInterface.onInterstitialLoaded();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        adMobNativeFullScreenInterface.onInterstitialFailedToLoad();
                    }

                    @Override
                    public void onAdClicked() {
                        // Clicks on the views registered with the NativeAdView arrive here and are
                        // passed on as OnNativeOpened.
                        adMobNativeFullScreenInterface.OnNativeOpened();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public boolean isNativeAdLoaded() {
        return nativeAd != null;
    }

    /**
     * Needs a loaded ad (isNativeAdLoaded); with nativeAd null the getHeadline call throws. Old
     * views are removed first, so repeated calls leave only one ad view.
     */
    public void ShowInterstitial() {
        removeAllViews();
        // Inflated with this as parent but not attached, so it gets FrameLayout layout params and
        // is attached only once, by addView below.
        adView = (NativeAdView) LayoutInflater.from(getContext()).inflate(adLayout(), this, false);
        TextView headline = adView.findViewById(R.id.headline);
        TextView callToAction = adView.findViewById(R.id.call_to_action);
        headline.setText(nativeAd.getHeadline());
        ((TextView) adView.findViewById(R.id.body)).setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        // The ad stays visible after this tap until someone calls CloseInterstititial.
        adView.findViewById(R.id.close).setOnClickListener(v -> adMobNativeFullScreenInterface.onInterstitialClosed());
        // Asset views are registered before setNativeAd, which binds the ad to the views set so
        // far.
        adView.setHeadlineView(headline);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(nativeAd);
        addView(adView);
        setVisibility(VISIBLE);
        adMobNativeFullScreenInterface.onInterstitalShown();
    }

    /**
     * AdMobNativeExitDialog overrides this; any layout returned must still contain the headline,
     * body, call_to_action and close ids that ShowInterstitial looks up.
     */
    protected int adLayout() {
        return R.layout.native_fullscreen_interstitial_ad;
    }

    public void CloseInterstititial() {
        setVisibility(GONE);
        removeAllViews();
        // After this isNativeAdLoaded is false, but a load still in flight will set nativeAd again
        // when it answers.
        nativeAd = null;
        // LiveData.setValue must run on the main thread, so CloseInterstititial must be called
        // there too.
        closed.setValue(true);
    }

    /**
     * Checks only this view's own flag, not whether its parents are shown.
     */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /** Set to true each time the ad is closed. */
    public LiveData<Boolean> closeAdListener() {
        return closed;
    }

    public interface AdMobNativeFullScreenInterface {
        void onInterstitialFailedToLoad();

        void onInterstitialLoaded();

        void onInterstitalShown();

        void onInterstitialClosed();

        void OnNativeOpened();
    }
}
