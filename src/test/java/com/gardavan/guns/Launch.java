/*
 * Robolectric run that starts MainActivity and lets a second of queued main-looper work run. It
 * then prints the text of the newest dialog, dismisses it, presses back and prints what the exit
 * dialog view shows. It asserts nothing.
 */
package com.gardavan.guns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as Android would and prints what the screen shows: mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second covers the 500 ms that MobileAds.load waits before answering, so the loads
        // started at launch have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Expects a dialog to be showing; with none, getLatestDialog gives null and the next line
        // throws.
        Dialog launchAd = ShadowDialog.getLatestDialog();
        System.out.println("The screen shows: " + text(launchAd.findViewById(android.R.id.content)));
        launchAd.dismiss();
        activity.onBackPressed();
        System.out.println("After a back press: " + text(activity.findViewById(R.id.native_exit_dialog)));
    }

    /**
     * Collects the text of visible TextViews depth-first, each wrapped as [text] with line breaks
     * turned into spaces. Hidden views and their children add nothing, so headline "Native ad" and
     * button "Open" give "[Native ad] [Open] ".
     */
    private static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText().toString().replace('\n', ' ') + "] ";
        }
        StringBuilder text = new StringBuilder();
        // The instanceof test in the condition ends the loop at once for a view that is neither
        // text nor a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
