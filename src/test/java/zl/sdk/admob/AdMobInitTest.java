/*
 * Checks init twice in one process. Text that will not parse answers onInitialized(false). A valid
 * config then answers onInitialized(true), followed by one adViewDidReceiveAd for each configured
 * product.
 */
package zl.sdk.admob;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zl.puzzle.Game;

@RunWith(RobolectricTestRunner.class)
public class AdMobInitTest {
    @Test
    public void initAnswersFalseForABadConfigThenStartsAndCachesEveryProduct() throws Exception {
        Game.start();
        AdMobManager.setListener();

        // No consent is asked, so the Mobile Ads SDK is not started either.
        AdMobManager.init("not json");
        assertEquals(List.of("window.PluginAdMob.onInitialized(false);"), Game.scripts());

        AdMobManager.init(Game.json("{'android':{'AdMob':{'ads':{"
                + "'inter':{'type':'interstitial','id':'ca-inter'},"
                + "'video':{'type':'rewarded_video','id':'ca-video'},"
                + "'banner':{'type':'banner','id':'ca-banner','alignment':'top','width':0,'height':50}}}}}"));
        List<String> scripts = Game.scripts();
        assertEquals("window.PluginAdMob.onInitialized(true);", scripts.get(0));
        // The loads are compared as a set because the test does not fix the order in which they
        // finish; only onInitialized is pinned to the first place.
        assertEquals(Set.of("window.PluginAdMob.adViewDidReceiveAd('inter');",
                        "window.PluginAdMob.adViewDidReceiveAd('video');",
                        "window.PluginAdMob.adViewDidReceiveAd('banner');"),
                new HashSet<>(scripts.subList(1, scripts.size())));
    }
}
