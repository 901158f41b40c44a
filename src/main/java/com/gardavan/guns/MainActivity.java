/*
 * Main screen that creates two native-ad helpers, makes itself the listener of both, starts their
 * loads in onCreate and sends every back press through them. Its three listener callbacks are
 * empty, so the activity reacts to no ad event itself.
 */
package com.gardavan.guns;

import android.app.Activity;
import android.os.Bundle;

import com.gardavan.guns.nativeads.InterstitialHelper;

import landarix.ads.AdMobNativeExitDialogHelper;

public class MainActivity extends Activity implements InterstitialHelper.InterstitialHelperInterface,
        AdMobNativeExitDialogHelper.InterstitialHelperInterface {

    /**
     * Package-private; NativeAdsTest reads both fields and replaces their listener.
     */
    InterstitialHelper interstitialHelper;
    AdMobNativeExitDialogHelper exitDialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        interstitialHelper = new InterstitialHelper(this);
        interstitialHelper.setInterstitialHelperInterface(this);
        interstitialHelper.LoadAllInterstititalsOnStart();
        exitDialogHelper = new AdMobNativeExitDialogHelper(this);
        exitDialogHelper.setInterstitialHelperInterface(this);
        exitDialogHelper.LoadAllInterstititalsOnStart();
    }

    /** An open ad takes the press first; else the exit dialog shows, and the app leaves without one. */
    @Override
    public void onBackPressed() {
        // Short-circuit order matters: CallInterstitial runs only when neither helper took the
        // press, so a press that closes an open exit dialog never reopens it, and
        // super.onBackPressed runs only when the exit dialog could not be shown either.
        if (!interstitialHelper.onBackPressed() && !exitDialogHelper.onBackPressed()
                && !exitDialogHelper.CallInterstitial(this, "exit")) {
            super.onBackPressed();
        }
    }

    @Override
    public void InterstitialClosed() {
    }

    @Override
    public void ImageUseInterstitialFinished() {
    }

    @Override
    public void OnNativeOpened() {
    }
}
