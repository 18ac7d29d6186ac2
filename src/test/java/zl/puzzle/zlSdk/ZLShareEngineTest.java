/*
 * Exercises the share engine's static calls against a fresh Robolectric activity built before each
 * test: a toast, the device id, a package lookup, the network state and the rate-app intent. Each
 * result is read back from Robolectric's shadows rather than from the engine itself.
 */
package zl.puzzle.zlSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zl.puzzle.AppActivity;
import zl.puzzle.Game;

@RunWith(RobolectricTestRunner.class)
public class ZLShareEngineTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Game.start();
    }

    @Test
    public void displayMessageNativesShowsTheText() throws Exception {
        ZLShareEngine.displayMessageNatives("hello");
        // Settle drains the background thread and the main looper, so the toast exists even if the
        // call only queued the work that shows it.
        Game.settle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getDeviceIdPrefixesTheSecureId() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        // The id is written into the secure settings first, so the expected value is the fixed
        // prefix followed by exactly that id.
        assertEquals("android_idabc123", ZLShareEngine.getDeviceID());
    }

    @Test
    public void isAppInstalledKnowsOnlyInstalledPackages() {
        assertTrue(ZLShareEngine.isAppInstalled(activity.getPackageName()));
        assertFalse(ZLShareEngine.isAppInstalled("not.installed.app"));
    }

    @Test
    public void tryIsInternetConnectionFollowsTheActiveNetwork() {
        // This true relies on the active network that Robolectric provides by default.
        assertTrue(ZLShareEngine.tryIsInternetConnection());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network is what turns the answer from true to false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(ZLShareEngine.tryIsInternetConnection());
    }

    @Test
    public void tryRateAppOpensTheMarketPage() {
        ZLShareEngine.tryRateApp();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=zl.puzzle", started.getDataString());
    }
}
