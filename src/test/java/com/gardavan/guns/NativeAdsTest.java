/*
 * Drives MainActivity's two native-ad helpers through loading, showing, clicking and closing, with
 * loads answering after MobileAds.load's 500 ms. A Recorder replaces MainActivity as the listener
 * of both helpers and counts closes and clicks. onCreatedShowed is set true before each test so
 * that the activity starts as it does after its launch ad.
 */
package com.gardavan.guns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.gardavan.guns.nativeads.InterstitialHelper;

import java.time.Duration;

import landarix.ads.AdMobNativeExitDialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {

    private MainActivity activity;
    /**
     * Count the Recorder's InterstitialClosed and OnNativeOpened calls across the whole test.
     */
    private int closed;
    private int opened;

    @Before
    public void launchAdAlreadyShown() {
        App.onCreatedShowed = true;
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Recorder recorder = new Recorder();
        // Swapped in after onCreate has started the loads; from here on both helpers report to the
        // Recorder.
        activity.interstitialHelper.setInterstitialHelperInterface(recorder);
        activity.exitDialogHelper.setInterstitialHelperInterface(recorder);
    }

    private class Recorder implements InterstitialHelper.InterstitialHelperInterface,
            AdMobNativeExitDialogHelper.InterstitialHelperInterface {
        @Override
        public void InterstitialClosed() {
            closed++;
        }

        @Override
        public void ImageUseInterstitialFinished() {
        }

        @Override
        public void OnNativeOpened() {
            opened++;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Looks the button up inside the given container, because both ad layouts reuse the
     * call_to_action and close ids.
     */
    private void click(int viewId, int id) {
        activity.findViewById(viewId).findViewById(id).performClick();
    }

    @Test
    public void interstitialShowsOnceLoadedAndCloses() {
        start();
        InterstitialHelper interstitial = activity.interstitialHelper;
        idle();
        assertTrue(interstitial.CallInterstitial(activity, "test"));
        assertTrue(interstitial.isShown());
        // call_to_action is registered with the NativeAdView, so this click runs recordClick, then
        // onAdClicked, then OnNativeOpened, and opened becomes 1.
        click(R.id.native_fullscreen_interstitial, R.id.call_to_action);
        assertEquals(1, opened);

        // Taken before closing, because after the close the helper returns null here, as asserted
        // below.
        LiveData<Boolean> closeAd = interstitial.closeAdListener();
        click(R.id.native_fullscreen_interstitial, R.id.close);
        assertEquals(Boolean.TRUE, closeAd.getValue());
        assertFalse(interstitial.isShown());
        assertNull(interstitial.closeAdListener());

        // The close dropped the ad. After idle a new one is ready, so a new load was started in
        // between.
        assertFalse("a shown ad is used up", interstitial.CallInterstitial(activity, "test"));
        idle();
        assertTrue(interstitial.CallInterstitial(activity, "test"));
        // Back closes the open interstitial instead of leaving. Over the button close and this
        // press, the Recorder sees exactly one InterstitialClosed.
        activity.onBackPressed();
        assertFalse(interstitial.isShown());
        assertEquals(1, closed);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitDialogShowsOnBackAndLetsTheUserStayOrLeave() {
        start();
        AdMobNativeExitDialogHelper exit = activity.exitDialogHelper;
        // True right after onCreate, because the load started there answers only after 500 ms.
        assertTrue(exit.isLoading());
        idle();
        assertFalse(exit.isLoading());

        // No interstitial is open, so the press falls through to the exit dialog, which shows.
        activity.onBackPressed();
        assertTrue(exit.isShowed());
        click(R.id.native_exit_dialog, R.id.call_to_action);
        assertEquals(1, opened);
        // A second back closes the showing dialog instead of leaving.
        activity.onBackPressed();
        assertFalse(exit.isShowed());

        showExitDialog(exit);
        click(R.id.native_exit_dialog, R.id.close);
        assertFalse(exit.isShowed());
        showExitDialog(exit);
        // Closes the dialog directly, without a tap or a back press.
        exit.closeAdmobNative();
        assertFalse(exit.isShowed());
        assertFalse(activity.isFinishing());

        showExitDialog(exit);
        click(R.id.native_exit_dialog, R.id.leave);
        assertTrue(activity.isFinishing());
    }

    private void showExitDialog(AdMobNativeExitDialogHelper exit) {
        // The last close dropped the ad, so the first call finds none and returns false. After
        // idle the new load lets the second call show it.
        assertFalse(exit.CallInterstitial(activity, "exit"));
        idle();
        assertTrue(exit.CallInterstitial(activity, "exit"));
        assertTrue(exit.isShowed());
    }

    @Test
    public void failedLoadsLeaveNoAdAndBackLeavesTheApp() {
        // With no active network, MobileAds.load answers every load with a LoadAdError.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        start();
        idle();
        assertFalse(activity.exitDialogHelper.isLoading());
        assertFalse(activity.interstitialHelper.CallInterstitial(activity, "test"));
        // Neither helper has an ad, so the press reaches super.onBackPressed and the activity
        // finishes.
        activity.onBackPressed();
        assertFalse(activity.exitDialogHelper.isShowed());
        assertTrue(activity.isFinishing());
    }
}
