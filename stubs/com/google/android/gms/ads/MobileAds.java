// Stand-in for the Google Mobile Ads SDK, whose ads come only from Google's ad servers: no ad
// network is reached here. Only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** How long a stand-in ad request takes, as a network round trip would. */
    static final long LOAD_MILLIS = 500;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Reports completion on the main thread without setting anything up; the SDK's initialize
        // first starts itself and its mediation adapters.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /**
     * The stand-in's own loader for AppOpenAd and AdLoader. It answers a request later on the
     * main thread: with a LoadAdError when the ad unit id is blank
     * or no network is connected, else with a fresh ad.
     */
    public static void load(Context context, String adUnitId, Runnable onLoaded, AdLoadFailure onFailed) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                onFailed.onFailed(new LoadAdError(1, "Invalid ad unit id"));
            } else if (network == null || !network.isConnected()) {
                onFailed.onFailed(new LoadAdError(2, "No network"));
            } else {
                onLoaded.run();
            }
        }, LOAD_MILLIS);
    }

    public interface AdLoadFailure {
        void onFailed(LoadAdError error);
    }
}
