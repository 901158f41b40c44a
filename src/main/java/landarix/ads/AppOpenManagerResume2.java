/*
 * Holds one loaded app open ad from the second resume ad unit and shows it on request, working
 * like the first resume manager with its own ad unit. fetchAd loads unless an ad is held and tells
 * the AppOpenAdOnLoadListener how the load ended. showAdIfAvailable shows a held ad and returns
 * true, or starts a fetch and returns false. Dismissal or a failed show clears the ad and
 * refetches at once.
 */
package landarix.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.gardavan.guns.BuildConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** Loads a second app open ad for resume and reports load results to the listener. */
public class AppOpenManagerResume2 implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

  private static final String LOG_TAG = "AppOpenManager";
  private static final String AD_UNIT_ID2 = BuildConfig.AdMob_App_Open_Resume2;
  private Activity currentActivity;
  private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  private final Activity myActivity;
  private AppOpenAdOnLoadListener appOpenAdOnLoadListener;
  /**
   * This flag belongs to each instance, unlike the static flag in AppOpenManagerResume, so two
   * instances track their showing state separately.
   */
  private boolean isShowingAd = false;

  public AppOpenManagerResume2(Activity myActivity, AppOpenAdOnLoadListener appOpenAdOnLoadListener) {
    this.myActivity = myActivity;
    this.appOpenAdOnLoadListener = appOpenAdOnLoadListener;

    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  /**
   * Returns true as soon as show is called. While an ad is on screen, appOpenAd is still set, so
   * the else branch's fetch returns without a request.
   */
  public boolean showAdIfAvailable() {
    // Only show ad if there is not already an app open ad currently showing
    // and an ad is available.
    if (!isShowingAd && isAdAvailable()) {
      Log.e("AdsTest453", "Will show ad.   resume");

      FullScreenContentCallback fullScreenContentCallback =
              new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                  // Set the reference to null so isAdAvailable() returns false.
                  appOpenAd = null;
                  isShowingAd = false;
                  // Refetching here keeps one ad ready for the following call.
                  fetchAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                  // An ad that failed to show is not shown again, so it is replaced.
                  appOpenAd = null;
                  // Neither isShowingAd nor the listener changes here; only the held ad is dropped
                  // and replaced.
                  fetchAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                  isShowingAd = true;
                }
              };

      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      appOpenAd.show(currentActivity);
return true;
    } else {
      Log.e("AdsTest453", "On test.");
      fetchAd();
return false;
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {

    Log.e("TestNewAds123","onStart");
  }



  /** Request an ad. */
  public void fetchAd() {
    Log.e("AdsLoaded123","start");
    // Have unused ad, no need to fetch another.
    if (isAdAvailable()) {
      return;
    }
    Log.e("AdsLoaded123","start2");

    loadCallback =

        new AppOpenAd.AppOpenAdLoadCallback() {

          @Override
          public void onAdLoaded(AppOpenAd ad) {
            super.onAdLoaded(ad);
            appOpenAd = ad;
              // The listener hears only about successful and failed loads, never about showing or
              // dismissal.
              appOpenAdOnLoadListener.onAdLoaded();
            Log.e("loadAds","onResume2  -  onAdLoaded");
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            appOpenAdOnLoadListener.onAdLoadedFailed();
            Log.e("loadAds","onResume2  -  onAdFailedToLoad");
          }
        };
    AdRequest request = getAdRequest();
    // The load uses the constructor's activity as its context and AD_UNIT_ID2 as its ad unit, and
    // the result arrives later through loadCallback.
    AppOpenAd.load(myActivity, AD_UNIT_ID2, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback);

    Log.e("AdsLoaded123","end");
  }
  /** Creates and returns ad request. */
  private AdRequest getAdRequest() {
    return new AdRequest.Builder().build();
  }



  /** Utility method that checks if ad exists and can be shown. */
  public boolean isAdAvailable() {
    return appOpenAd != null;
  }

  @Override
  public void onActivityStarted(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityDestroyed(Activity activity) {
    currentActivity = null;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {}
}
