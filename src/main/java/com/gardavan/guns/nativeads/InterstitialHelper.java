/*
 * Manages one full-screen native ad view, found in the host activity's layout: it loads the ad
 * lazily, shows it when ready and passes close and open events to a listener.
 * LoadAllInterstititalsOnStart starts the first load. CallInterstitial shows the ad if one is
 * loaded; otherwise it starts another load and returns false. Closing the ad drops the view
 * reference, so the next load looks the view up again and reattaches the callbacks. The listener
 * must be set before onBackPressed or a native-open event occurs.
 */
package com.gardavan.guns.nativeads;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.gardavan.guns.R;

public class InterstitialHelper {

     /**
      * Null until the first load and again after the ad closes; the other methods check it before
      * use.
      */
     AdMobNativeFullScreenInterstitial adMobNativeFullScreenInterstitial;

    public Activity activityInstance = null;
    InterstitialHelperInterface interstitialHelperInterface;


    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterface) {
        this.interstitialHelperInterface = interstitialHelperInterface;
    }

    public InterstitialHelper(Activity activity){
        activityInstance = activity;

    }

    public void LoadAllInterstititalsOnStart() {
        loadNativeFullScreenInterstitial();
    }

/////////////////////////////////////////////////////////////////////////
    ////// FULL SCREEN NATIVE Interstitial
/////////////////////////////////////////////////////////////////////////

    private void loadNativeFullScreenInterstitial() {
        if (activityInstance != null) {


            // Callbacks are attached only after a fresh lookup, so a repeat load while the view is
            // held reuses the existing listener.
            if (adMobNativeFullScreenInterstitial == null) {
                adMobNativeFullScreenInterstitial = activityInstance.findViewById(R.id.native_fullscreen_interstitial);
                adMobNativeFullScreenInterstitial.setAdMobNativeFullScreenInterface(new AdMobNativeFullScreenInterstitial.AdMobNativeFullScreenInterface() {
                    @Override
                    public void onInterstitialFailedToLoad() {
                        Log.e("!!!", "onInterstitialFailedToLoadNAT");
                    }

                    @Override
                    public void onInterstitialLoaded() {
                        Log.e("!!!", "onInterstitialLoaded");
                    }

                    @Override
                    public void onInterstitalShown() {
                        Log.e("!!!", "onInterstitalShown");
                    }

                    @Override
                    public void onInterstitialClosed() {
                        Log.e("!!!", "i onInterstitialClosed");
                        adMobNativeFullScreenInterstitial.CloseInterstititial();
                        // Clearing the reference makes the next load call findViewById again.
                        adMobNativeFullScreenInterstitial = null;
                    }

                    @Override
                    public void OnNativeOpened() {
                        Log.e("!!!", "i OnNativeOpened");
                        interstitialHelperInterface.OnNativeOpened();
                    }
                });
            }


            // Runs on every call, even when the view was already held, so an ad that failed to
            // load is requested again.
            adMobNativeFullScreenInterstitial.LoadNativeAd(activityInstance, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }
    }

    private boolean CustomNativeInterstitialReadyAnPlayed() {
        if (adMobNativeFullScreenInterstitial != null && adMobNativeFullScreenInterstitial.isNativeAdLoaded()) {

            adMobNativeFullScreenInterstitial.ShowInterstitial();
            return true;
        } else {
            // A miss starts a fresh load so that a later call can succeed, while this caller gets
            // false.
            loadNativeFullScreenInterstitial();
            return false;
        }

    }


    /**
     * Both parameters are ignored; the result only says whether the ad was shown.
     */
    public boolean CallInterstitial(Activity GoToActivity, String TAG) {
        return CustomNativeInterstitialReadyAnPlayed();
    }

    public boolean onBackPressed(){
        // The listener is notified on every back press, before the visibility check.
        interstitialHelperInterface.InterstitialClosed();
        if( adMobNativeFullScreenInterstitial!=null && adMobNativeFullScreenInterstitial.isVisible() ) {
            adMobNativeFullScreenInterstitial.CloseInterstititial();

            // True tells the caller the back press was used to close the ad.
            return true;
        }
        return false;
    }


    public interface InterstitialHelperInterface{
        void InterstitialClosed();
        void ImageUseInterstitialFinished();
        void OnNativeOpened();
    }

    public boolean isShown()
    {
        if(  adMobNativeFullScreenInterstitial!=null && adMobNativeFullScreenInterstitial.isVisible()) {
            return true;
        }
        else
        {
            return false;
        }
    }

    public LiveData<Boolean> closeAdListener()
    {
        if( adMobNativeFullScreenInterstitial!=null )
        {
            return adMobNativeFullScreenInterstitial.closeAdListener();
        }
        else
        {
            // Null when no view is held, so callers must check before observing.
            return null;
        }

    }

}
