/*
 * Checks a banner whose ad unit id is empty. Init reports success and then the banner's failure
 * script, and the state stays 0. The container is still placed at the bottom, and a later cache
 * call fails the same way without changing the state.
 */
package zl.sdk.admob;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zl.puzzle.AppActivity;
import zl.puzzle.Game;

@RunWith(RobolectricTestRunner.class)
public class AdMobBannerFailTest {
    private static final String FAILED = "window.PluginAdMob.adViewDidFailToReceiveAdWithError('banner', 'Ad unit id is empty');";

    @Test
    public void aFailedBannerGoesBackToInactiveAndALaterCacheRetries() throws Exception {
        AppActivity activity = Game.start();
        AdMobManager.setListener();
        AdMobManager.init(Game.json("{'android':{'AdMob':{'ads':{"
                + "'banner':{'type':'banner','id':'','alignment':'bottom','width':0,'height':50}}}}}"));
        // The failure follows onInitialized straight away because init tries to load each product,
        // and the load fails on the empty id.
        assertEquals(List.of("window.PluginAdMob.onInitialized(true);", FAILED), Game.scripts());
        assertEquals(0, AdMobManager.getStateAds("banner"));

        // Any alignment but top sits at the bottom.
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout container = (FrameLayout) content.getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);

        // A second attempt after the failure gives the same script and the same state, so a failed
        // banner can be retried.
        AdMobManager.cache("banner");
        assertEquals(List.of(FAILED), Game.scripts());
        assertEquals(0, AdMobManager.getStateAds("banner"));
    }
}
