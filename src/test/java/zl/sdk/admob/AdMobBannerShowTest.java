/*
 * Follows a top-aligned banner through its states. After init and settling it is loaded (state 2,
 * available), but the container in the content view's first child is still empty. Show adds the ad
 * view (state 3, not available), and hide removes it and returns the state to 2.
 */
package zl.sdk.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zl.puzzle.AppActivity;
import zl.puzzle.Game;

@RunWith(RobolectricTestRunner.class)
public class AdMobBannerShowTest {
    @Test
    public void showPutsTheBannerAtTheTopOfTheContentViewAndHideTakesItOut() throws Exception {
        AppActivity activity = Game.start();
        AdMobManager.setListener();
        AdMobManager.init(Game.json("{'android':{'AdMob':{'ads':{"
                + "'banner':{'type':'banner','id':'ca-banner','alignment':'top','width':0,'height':50}}}}}"));
        // The load completes through queued work, so the state is read only after settling.
        Game.settle();
        assertEquals(2, AdMobManager.getStateAds("banner"));
        assertTrue(AdMobManager.isAvailable("banner"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout container = (FrameLayout) content.getChildAt(0);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(0, container.getChildCount());

        AdMobManager.show("banner");
        Game.settle();
        assertEquals(3, AdMobManager.getStateAds("banner"));
        // A banner that is on screen, in state 3, is reported as not available.
        assertFalse(AdMobManager.isAvailable("banner"));
        assertEquals(1, container.getChildCount());

        AdMobManager.hide("banner");
        Game.settle();
        assertEquals(2, AdMobManager.getStateAds("banner"));
        assertEquals(0, container.getChildCount());
    }
}
