/*
 * Keeps at most one loaded app open ad for the resume ad unit and shows it on request. fetchAd
 * requests an ad unless one is already held, and reports success or failure to the
 * AppOpenAdOnLoadListener. showAdIfAvailable shows the held ad and returns true, or starts a fetch
 * and returns false. After the ad is dismissed or fails to show, the reference is cleared and a
 * new fetch starts, so the next ad is ready for a later call.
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

/** Loads an app open ad for resume and reports load results to the listener. */
public class AppOpenManagerResume implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

  private static final String LOG_TAG = "AppOpenManager";
  private static final String AD_UNIT_ID = BuildConfig.AdMob_App_Open_Resume;
  private Activity currentActivity;
  private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  private final Activity myActivity;
  private AppOpenAdOnLoadListener appOpenAdOnLoadListener;
  /**
   * This field is static, so while one instance's ad is on screen, no instance of this class
   * starts showing another.
   */
  private static boolean isShowingAd = false;

  public AppOpenManagerResume(Activity myActivity, AppOpenAdOnLoadListener appOpenAdOnLoadListener) {
    this.myActivity = myActivity;
    this.appOpenAdOnLoadListener = appOpenAdOnLoadListener;

    // The instance is added only as a process lifecycle observer, whose ON_START event reaches
    // onStart below, which only logs.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  /**
   * True means show was called, not that the ad is already on screen. False means no ad was held
   * or one is showing. For example, a call during display finds appOpenAd still set, so the fetch
   * in the else branch returns at once.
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
                  // The next ad starts loading as soon as the previous one is dismissed, so a
                  // later resume need not wait for a request.
                  fetchAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                  // An ad that failed to show is not shown again, so it is replaced.
                  appOpenAd = null;
                  fetchAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                  // isShowingAd is set only when the SDK reports the ad on screen, not when show
                  // is called.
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
              // The listener is used without a null check, so the constructor must receive a
              // non-null one.
              appOpenAdOnLoadListener.onAdLoaded();
            Log.e("loadAds","onResume  -  onAdLoaded");
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            appOpenAdOnLoadListener.onAdLoadedFailed();
            Log.e("loadAds","onResume  -  onAdFailedToLoad");
          }
        };
    AdRequest request = getAdRequest();
    // The activity given to the constructor is the load context. The landscape ad arrives later
    // through loadCallback.
    AppOpenAd.load(myActivity, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback);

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
