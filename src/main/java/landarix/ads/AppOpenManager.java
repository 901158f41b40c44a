package landarix.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.gardavan.guns.App;
import com.gardavan.guns.BuildConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** Loads the launch app open ad and shows it in the current activity once it is ready. */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

  private static final String LOG_TAG = "AppOpenManager";
  private static final String AD_UNIT_ID = BuildConfig.AdMob_App_Open;
  private boolean createAppShowed = false;
  private Activity currentActivity;
SharedPreferences sharedpreferences;
  private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  private final App myApplication;
  /**
   * Static, so it is shared by every AppOpenManager instance.
   */
  private static boolean isShowingAd = false;

  /**
   * Activity callbacks keep currentActivity pointing at the activity to show the ad in.
   */
  public AppOpenManager(App myApplication) {
    this.myApplication = myApplication;
    this.myApplication.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  public void showAdIfAvailable() {

    // The no-ads flag is read on every call, so a purchase made after launch is seen.
    sharedpreferences = myApplication.getApplicationContext().getSharedPreferences("AdsPreferences", Context.MODE_PRIVATE);
    boolean NoAdsBought = sharedpreferences.getBoolean("NoAdsAS",false);
Log.e("NoAdsBought","NoAdsBought  "+ NoAdsBought);
    // Only show ad if none is currently showing, one is loaded, ads were not
    // removed by purchase, the launch ad has not been shown yet and there is an activity to show it in.
    if (!isShowingAd && isAdAvailable() && !NoAdsBought && !App.onCreatedShowed && currentActivity != null) {
      Log.e("AdsTest453", "Will show ad.");

      FullScreenContentCallback fullScreenContentCallback =
          new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              // Set the reference to null so isAdAvailable() returns false.
              appOpenAd = null;
              // No new ad is fetched after dismissal, because the launch ad is meant to be shown
              // once.
              isShowingAd = false;



            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
            }

            @Override
            public void onAdShowedFullScreenContent() {
              isShowingAd = true;
            }
          };

      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      // currentActivity is the last started or resumed activity. It is null before any start and
      // after a destroy, and then the ad is kept rather than shown.
      appOpenAd.show(currentActivity);
      // Set right after show() rather than in the shown callback. The launch ad is therefore
      // attempted at most once per process, even if display fails.
      App.onCreatedShowed = true;
      App.onResumeFlag = false;

    } else {
      Log.e("AdsTest453", "On test.");
      // fetchAd returns early when an ad is already held, so a loaded ad that was blocked is kept,
      // not replaced.
      fetchAd();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {

    Log.e("TestNewAds123","onStart");
  }



  /** Request an ad. */
  public void fetchAd() {
    // Have unused ad, no need to fetch another.
    if (isAdAvailable()) {
      return;
    }

    loadCallback =

        new AppOpenAd.AppOpenAdLoadCallback() {

          @Override
          public void onAdLoaded(AppOpenAd ad) {
            super.onAdLoaded(ad);
            appOpenAd = ad;


            // createAppShowed is never set true, so every successful load tries to show straight
            // away.
            if(!createAppShowed){
              showAdIfAvailable();

            }

            Log.e("AdsLoaded123","ggggg");
          }


        };
    AdRequest request = getAdRequest();
    AppOpenAd.load(myApplication, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback);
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
    // Dropping the reference keeps a destroyed activity from being held or used for show().
    currentActivity = null;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {}
}
