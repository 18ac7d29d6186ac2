/*
 * Tests the interstitial and the rewarded video after one init per test. Show runs present, then
 * the reward for the video, then dismiss, then a fresh load, all as scripts in that order. The
 * file also checks the state queries, that the banner height is 0 when no banner exists, and that
 * cache never loads a second product of a type already held.
 */
package zl.sdk.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zl.puzzle.Game;

/** The full-screen ads, held from the first init of the process on: each show caches them again. */
@RunWith(RobolectricTestRunner.class)
public class AdMobManagerTest {
    /**
     * Shared by setUp and the re-init test, so the second config keeps the same two products and
     * only adds one.
     */
    private static final String ADS = "'inter':{'type':'interstitial','id':'ca-inter'},"
            + "'video':{'type':'rewarded_video','id':'ca-video'}";

    @Before
    public void setUp() throws Exception {
        Game.start();
        AdMobManager.setListener();
        AdMobManager.init(Game.json("{'android':{'AdMob':{'ads':{" + ADS + "}}}}"));
        Game.scripts();
    }

    @Test
    public void showInterstitialPresentsDismissesThenClearsAndCachesItAgain() throws Exception {
        AdMobManager.show("inter");
        // The dismiss is reported before the new load, so the script sees the ad gone before it is
        // ready again.
        assertEquals(List.of("window.PluginAdMob.adViewWillPresentScreen('inter');",
                "window.PluginAdMob.adViewDidDismissScreen('inter');",
                "window.PluginAdMob.adViewDidReceiveAd('inter');"), Game.scripts());
    }

    @Test
    public void showRewardedVideoRewardsThenIsCachedAgain() throws Exception {
        AdMobManager.show("video");
        assertEquals(List.of("window.PluginAdMob.adViewWillPresentScreen('video');",
                "window.PluginAdMob.reward('video', 'reward', 1);",
                "window.PluginAdMob.adViewDidDismissScreen('video');",
                "window.PluginAdMob.adViewDidReceiveAd('video');"), Game.scripts());
    }

    @Test
    @Config(qualifiers = "fa")
    public void theRewardIsWrittenInLatinDigitsUnderAPersianLocale() throws Exception {
        AdMobManager.show("video");
        assertTrue(Game.scripts().contains("window.PluginAdMob.reward('video', 'reward', 1);"));
    }

    @Test
    public void isAvailableAndGetStateAdsFollowTheHeldAds() {
        assertTrue(AdMobManager.isAvailable("inter"));
        // State 2 goes with an ad that is available.
        assertEquals(2, AdMobManager.getStateAds("inter"));
        assertTrue(AdMobManager.isAvailable("video"));
        assertEquals(2, AdMobManager.getStateAds("video"));
        assertFalse(AdMobManager.isAvailable("unknown"));
        // An unknown name gives state 0 and false rather than an error.
        assertEquals(0, AdMobManager.getStateAds("unknown"));
    }

    @Test
    public void getBannerHeightIsZeroWhileNoBannerExists() {
        assertEquals(0, AdMobManager.getBannerHeight("inter"));
    }

    @Test
    public void aSecondProductOfAHeldTypeIsNotRequested() throws Exception {
        AdMobManager.init(Game.json("{'android':{'AdMob':{'ads':{" + ADS
                + ",'inter2':{'type':'interstitial','id':'ca-inter2'}}}}}"));
        Game.scripts();
        AdMobManager.cache("inter2");
        assertEquals(List.of(), Game.scripts());
    }
}
