/*
 * Checks the launch ad. It must show over MainActivity only once per process, be kept when it
 * finishes loading after the activity is destroyed, and be blocked by a stored no-ads flag.
 * App.onCreatedShowed is static, so each test resets it first.
 */
package com.gardavan.guns;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchAdTest {

    @Before
    public void newProcess() {
        // False stands for a fresh process in which no launch ad has shown yet.
        App.onCreatedShowed = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void launchAdShowsOverLauncherOncePerProcess() {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Dialog launchAd = ShadowDialog.getLatestDialog();
        assertTrue(launchAd.isShowing());
        assertTrue(App.onCreatedShowed);

        launchAd.dismiss();
        // A second fetch must not bring up another dialog, so the latest dialog is still the one
        // just dismissed.
        App.appOpenManager.fetchAd();
        idle();
        assertSame(launchAd, ShadowDialog.getLatestDialog());
    }

    @Test
    public void launchAdThatLoadsAfterTheActivityIsGoneIsKept() {
        // The activity is destroyed before the 500 ms load answers, so nothing shows, yet the
        // loaded ad stays available.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        idle();
        assertFalse(App.onCreatedShowed);
        assertTrue(App.appOpenManager.isAdAvailable());
    }

    @Test
    public void noAdsPurchaseBlocksLaunchAd() {
        // commit writes at once, so the flag is stored before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdsPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("NoAdsAS", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // No dialog was ever created, so the launch ad never showed.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(App.onCreatedShowed);
    }
}
