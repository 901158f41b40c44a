/*
 * Wraps an AdMobNativeExitDialog view taken from the activity layout and drives its load, show and
 * close cycle. LoadAllInterstititalsOnStart starts the first load. CallInterstitial shows the
 * dialog if its native ad is loaded, and otherwise starts another load and returns false. The
 * dialog's callbacks clear isLoading when a load ends either way, drop the view reference on
 * close, and pass the open event to the InterstitialHelperInterface.
 */
package landarix.ads;

import android.app.Activity;
import android.util.Log;

import com.gardavan.guns.BuildConfig;
import com.gardavan.guns.R;

public class AdMobNativeExitDialogHelper {
    AdMobNativeExitDialog adMobNativeFullScreenInterstitial;
    InterstitialHelperInterface interstitialHelperInterface;
    /**
     * CallInterstitial sets this and closeAdmobNative clears it. isShowed reads the dialog's own
     * flag instead.
     */
    public boolean showed = false;
    public Activity activityInstance = null;
    public boolean isLoading = false;

    public AdMobNativeExitDialogHelper(Activity activityInstance) {
        this.activityInstance = activityInstance;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterface) {
        this.interstitialHelperInterface = interstitialHelperInterface;
    }

    public void LoadAllInterstititalsOnStart() {
        loadNativeFullScreenInterstitial();
    }


    /**
     * Returns true after showing a loaded ad. When no ad is ready, it starts a load and returns
     * false, so a later call may succeed.
     */
    public boolean CallInterstitial(Activity activityInstance, String ime) {


        if (CustomNativeInterstitialReadyAnPlayed()) {
            showed= true;
            return true;
        }

        return false;
    }

    public void closeAdmobNative() {
        if (adMobNativeFullScreenInterstitial != null) {
            showed = false;
            adMobNativeFullScreenInterstitial.CloseInterstititial();
        }
    }

    public boolean isShowed() {
        if(adMobNativeFullScreenInterstitial!=null){
            return  adMobNativeFullScreenInterstitial.showed;
        }else {
            return false;
        }
    }


    private void loadNativeFullScreenInterstitial() {
        if (activityInstance != null) {
            // The view is looked up and given a listener only while the field is null. After
            // onInterstitialClosed nulls it, the next load finds the view again and attaches a
            // fresh listener.
            if (adMobNativeFullScreenInterstitial == null) {
                adMobNativeFullScreenInterstitial = activityInstance.findViewById(R.id.native_exit_dialog);
                adMobNativeFullScreenInterstitial.setAdMobNativeFullScreenInterface(new AdMobNativeExitDialog.AdMobNativeFullScreenInterface() {
                    @Override
                    public void onInterstitialFailedToLoad() {
                        isLoading = false;
                        Log.e("!!!!!", "onInterstitialFailedToLoad: ");
                    }

                    @Override
                    public void onInterstitialLoaded() {
                        isLoading = false;
                    }

                    @Override
                    public void onInterstitalShown() {

                    }

                    @Override
                    public void onInterstitialClosed() {

                        adMobNativeFullScreenInterstitial.CloseInterstititial();
                        adMobNativeFullScreenInterstitial = null;
                    }

                    @Override
                    public void OnNativeOpened() {
                        // setInterstitialHelperInterface must have been called before the dialog
                        // opens, since the field is used without a null check.
                        interstitialHelperInterface.OnNativeOpened();
                    }
                });
            }
            // This is set before each request and cleared by either load callback.
            isLoading = true;
            adMobNativeFullScreenInterstitial.LoadNativeAd(activityInstance, BuildConfig.ADMOB_EXIT_NATIVE);
        }
    }

    private boolean CustomNativeInterstitialReadyAnPlayed() {

        if (adMobNativeFullScreenInterstitial != null && adMobNativeFullScreenInterstitial.isNativeAdLoaded()) {
            adMobNativeFullScreenInterstitial.ShowInterstitial();
            return true;
        } else {
            loadNativeFullScreenInterstitial();
            return false;
        }
    }

    /**
     * Lets the caller consume a back press. While the dialog is visible it is closed and true is
     * returned. Otherwise the caller handles back as usual.
     */
    public boolean onBackPressed() {
        if (adMobNativeFullScreenInterstitial !=null && adMobNativeFullScreenInterstitial.isVisible()){
            adMobNativeFullScreenInterstitial.CloseInterstititial();
            return  true;
        } else {
            return  false;
        }
    }

    public void closeAd() {
    }

    public  interface InterstitialHelperInterface {
        void InterstitialClosed();

        void OnNativeOpened();

        void ImageUseInterstitialFinished();
    }


}
