/*
 * Sets up process-wide state when the application starts: it keeps the application context in a
 * static field, starts Flurry analytics with crash capture, initializes the Mobile Ads SDK and
 * creates the AppOpenManager, which begins loading the launch ad at once.
 */
package com.gardavan.guns;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import landarix.ads.AppOpenManager;

public class App extends Application {

    public static AppOpenManager appOpenManager;
    /**
     * AppOpenManager sets this to true after it shows the launch ad, and it checks it first, so
     * the launch ad appears at most once per process.
     */
    public static boolean onCreatedShowed = false;
    public static Context appCon;
    /**
     * AppOpenManager clears this each time it shows the launch ad.
     */
    public static boolean onResumeFlag = false;

    @Override
    public void onCreate() {
        super.onCreate();
        appCon = getApplicationContext();

        new FlurryAgent.Builder()
                .withDataSaleOptOut(false)
                .withCaptureUncaughtExceptions(true)
                .withIncludeBackgroundSessionsInMetrics(true)
                .withLogLevel(Log.ERROR)
                .withPerformanceMetrics(FlurryPerformance.ALL)
                .build(this, BuildConfig.Analytics);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        appOpenManager = new AppOpenManager(this);
        appOpenManager.fetchAd();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
