/*
 * Reuses the full-screen native ad with the exit dialog layout. After the base class has filled
 * the views, it repaints them with colours from BuildConfig, wires the leave button to finish the
 * activity, and records in showed whether the dialog is up.
 */
package landarix.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gardavan.guns.BuildConfig;
import com.gardavan.guns.R;
import com.gardavan.guns.nativeads.AdMobNativeFullScreenInterstitial;

/**
 * A native ad in a dialog that asks before the user leaves: one button finishes the activity that
 * holds it, the other closes the dialog.
 */
public class AdMobNativeExitDialog extends AdMobNativeFullScreenInterstitial {

    /**
     * Set true at the end of each show and false after each close.
     */
    public boolean showed = false;

    public AdMobNativeExitDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void ShowInterstitial() {
        super.ShowInterstitial();
        // Each BuildConfig colour must be a string Color.parseColor accepts, such as "#FF0000".
        // Any other string throws IllegalArgumentException during the show.
        int titleColor = Color.parseColor(BuildConfig.NATIVE_EXIT_DIALOG_TITLE_COLOR);
        adView.setBackgroundColor(Color.parseColor(BuildConfig.NATIVE_EXIT_DIALOG_BACKGROUND_COLOR));
        adView.findViewById(R.id.card).setBackgroundColor(Color.parseColor(BuildConfig.NATIVE_EXIT_DIALOG_CARD_BACKGROUND_COLOR));
        ((TextView) adView.findViewById(R.id.question)).setTextColor(titleColor);
        ((TextView) adView.findViewById(R.id.headline)).setTextColor(titleColor);
        // All three buttons get the same colour pair. Each id must exist in the layout as a
        // TextView.
        for (int id : new int[]{R.id.call_to_action, R.id.leave, R.id.close}) {
            TextView button = adView.findViewById(id);
            button.setBackgroundColor(Color.parseColor(BuildConfig.NATIVE_EXIT_DIALOG_BUTTON_COLOR));
            button.setTextColor(Color.parseColor(BuildConfig.NATIVE_EXIT_DIALOG_BUTTON_TEXT_COLOR));
        }
        // The view's context must be the Activity itself, or this cast throws.
        adView.findViewById(R.id.leave).setOnClickListener(v -> ((Activity) getContext()).finish());
        showed = true;
    }

    @Override
    protected int adLayout() {
        return R.layout.native_exit_dialog_ad;
    }

    @Override
    public void CloseInterstititial() {
        super.CloseInterstititial();
        // Cleared only after the base close has fired closeAdListener, so an observer that reads
        // showed during that callback still sees true.
        showed = false;
    }
}
