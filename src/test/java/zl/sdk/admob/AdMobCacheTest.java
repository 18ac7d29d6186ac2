/*
 * Runs cache through every case after a second init has brought in five products. An unknown name
 * is ignored without any script. A product with no id fails with the JSON error text. An empty id
 * fails and leaves the product unavailable in state 0. The interstitial, the rewarded video and
 * the banner each load and report adViewDidReceiveAd.
 */
package zl.sdk.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zl.puzzle.Game;

@RunWith(RobolectricTestRunner.class)
public class AdMobCacheTest {
    @Test
    public void cacheLoadsEachTypeAndReportsWhatFails() throws Exception {
        Game.start();
        AdMobManager.setListener();
        // The first init starts the SDK with nothing to cache; the second only replaces the products.
        AdMobManager.init(Game.json("{'android':{'AdMob':{'ads':{}}}}"));
        assertEquals(List.of("window.PluginAdMob.onInitialized(true);"), Game.scripts());
        AdMobManager.init(Game.json("{'android':{'AdMob':{'ads':{"
                + "'inter':{'type':'interstitial','id':'ca-inter'},"
                + "'video':{'type':'rewarded_video','id':'ca-video'},"
                + "'banner':{'type':'banner','id':'ca-banner','alignment':'bottom','width':320,'height':50},"
                + "'noid':{'type':'interstitial'},"
                + "'blank':{'type':'rewarded_video','id':''}}}}}"));
        // The list is empty because this init only replaces the products; each one is loaded when
        // cache names it below.
        assertEquals(List.of(), Game.scripts());

        AdMobManager.cache("unknown");
        assertEquals(List.of(), Game.scripts());
        AdMobManager.cache("noid");
        // The message is the one org.json gives for a missing key, passed on unchanged.
        assertEquals(List.of("window.PluginAdMob.adViewDidFailToReceiveAdWithError('noid', 'No value for id');"), Game.scripts());
        AdMobManager.cache("blank");
        assertEquals(List.of("window.PluginAdMob.adViewDidFailToReceiveAdWithError('blank', 'Ad unit id is empty');"), Game.scripts());
        assertFalse(AdMobManager.isAvailable("blank"));
        assertEquals(0, AdMobManager.getStateAds("blank"));

        for (String name : List.of("inter", "video", "banner")) {
            AdMobManager.cache(name);
            assertEquals(List.of("window.PluginAdMob.adViewDidReceiveAd('" + name + "');"), Game.scripts());
        }
    }
}
