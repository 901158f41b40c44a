/*
 * Callback pair with one method for each outcome of an app open ad load.
 */
package landarix.ads;

/** Told by AppOpenManagerResume and AppOpenManagerResume2 how each ad load ended. */
public interface AppOpenAdOnLoadListener {
    void onAdLoaded();

    void onAdLoadedFailed();
}
