/*
 * Drives the activity's lifecycle by hand through a controller. The ad plug-in is started with one
 * top banner, and the scripts that init produced are cleared before each test.
 */
package zl.sdk.admob;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import zl.puzzle.AppActivity;
import zl.puzzle.Game;

/** A banner exists from the first init of the process on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AdMobBannerTest {
    private ActivityController<AppActivity> controller;

    @Before
    public void setUp() throws Exception {
        // A controller is kept rather than the activity so the test can call pause, resume, stop
        // and destroy itself.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        AdMobManager.setListener();
        AdMobManager.init(Game.json("{'android':{'AdMob':{'ads':{"
                + "'banner':{'type':'banner','id':'ca-banner','alignment':'top','width':0,'height':50}}}}}"));
        Game.scripts();
    }

    @Test
    public void getBannerHeightIsTheChosenSizeInPixels() {
        // 50 dp at xhdpi, two pixels a dp.
        assertEquals(100, AdMobManager.getBannerHeight("banner"));
    }

    @Test
    public void pauseResumeAndDestroyReachTheBanner() throws Exception {
        controller.pause().resume().pause().stop().destroy();
        // Five steps give four lines because stop logs nothing for the banner; only pause, resume
        // and destroy reach it.
        assertEquals(List.of("pause ca-banner", "resume ca-banner", "pause ca-banner", "destroy ca-banner"), Game.logs("AdView"));
    }
}
