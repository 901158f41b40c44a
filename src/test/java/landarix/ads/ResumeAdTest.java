/*
 * Tests the two app open ad managers on one MainActivity controller, counting load results through
 * a shared listener. Setup only creates the activity. Each test that needs the managers to see the
 * activity registers them as lifecycle callbacks before calling start and resume. Loads answer
 * after 500 ms, which idle covers.
 */
package landarix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.gardavan.guns.App;
import com.gardavan.guns.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResumeAdTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own controller.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private int loaded;
    private int failed;
    private final AppOpenAdOnLoadListener listener = new AppOpenAdOnLoadListener() {
        @Override
        public void onAdLoaded() {
            loaded++;
        }

        @Override
        public void onAdLoadedFailed() {
            failed++;
        }
    };

    @Before
    public void launchAdAlreadyShown() {
        // Set before create, so the activity starts in the state LaunchAdTest asserts once the
        // launch ad has shown.
        App.onCreatedShowed = true;
        controller.create();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void resumeAdLoadsShowsAndFetchesNextAfterDismiss() {
        AppOpenManagerResume manager = new AppOpenManagerResume(controller.get(), listener);
        // Registered before start and resume so the manager sees the activity reach the front;
        // adThatFailsToShowIsReplaced leaves this out so that no activity is available.
        controller.get().getApplication().registerActivityLifecycleCallbacks(manager);
        controller.start().resume();

        // Nothing is loaded yet, so this returns false. A load is already under way, from this
        // call or from the resume, since loaded is 1 after idle.
        assertFalse(manager.showAdIfAvailable());
        idle();
        assertEquals(1, loaded);
        assertTrue(manager.showAdIfAvailable());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // A second AppOpenManagerResume refuses while the first one's ad is on screen, yet it
        // still starts a fetch.
        assertFalse("one resume ad at a time", new AppOpenManagerResume(controller.get(), listener).showAdIfAvailable());

        ad.dismiss();
        idle();
        // 3 is the first load, plus the blocked manager's fetch, plus the fetch after dismissal.
        assertEquals("the blocked manager fetched, and dismissal fetched the next", 3, loaded);
    }

    @Test
    public void secondResumeAdHasItsOwnShowingFlag() {
        AppOpenManagerResume2 first = new AppOpenManagerResume2(controller.get(), listener);
        AppOpenManagerResume2 second = new AppOpenManagerResume2(controller.get(), listener);
        controller.get().getApplication().registerActivityLifecycleCallbacks(first);
        controller.get().getApplication().registerActivityLifecycleCallbacks(second);
        controller.start().resume();
        first.fetchAd();
        second.fetchAd();
        idle();
        assertEquals(2, loaded);

        assertTrue(first.showAdIfAvailable());
        Dialog firstAd = ShadowDialog.getLatestDialog();
        // The second manager shows a new dialog while the first one's dialog is still up, because
        // each keeps its own showing flag.
        assertTrue(second.showAdIfAvailable());
        assertNotSame(firstAd, ShadowDialog.getLatestDialog());
        assertFalse("not while its own ad shows", first.showAdIfAvailable());
    }

    @Test
    public void adThatFailsToShowIsReplaced() {
        // Without the activity callbacks registered, there is no activity to show in.
        AppOpenManagerResume manager = new AppOpenManagerResume(controller.get(), listener);
        AppOpenManagerResume2 manager2 = new AppOpenManagerResume2(controller.get(), listener);
        manager.fetchAd();
        manager2.fetchAd();
        idle();
        // With no activity, AppOpenAd.show reports a failure to show. Each manager then drops its
        // ad and loads again, so 2 first loads plus 2 replacements give 4.
        manager.showAdIfAvailable();
        manager2.showAdIfAvailable();
        idle();
        assertEquals("each failed ad was dropped and a fresh one loaded", 4, loaded);
    }

    @Test
    public void failedLoadTellsListenerAndShowsNothing() {
        // With no network, the fetch is answered with a LoadAdError and counted once in failed.
        shadowOf(controller.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppOpenManagerResume manager = new AppOpenManagerResume(controller.get(), listener);
        manager.fetchAd();
        idle();
        assertEquals(1, failed);
        assertFalse(manager.showAdIfAvailable());
    }
}
