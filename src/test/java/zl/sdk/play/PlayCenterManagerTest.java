/*
 * Exercises PlayCenterManager and PlayCenterSavedGame while no player is signed in, so the W0
 * calls that need one answer a failed task. Tests compare the JavaScript callbacks queued since
 * the last Game.scripts() call with the expected lines. Show calls are checked through the
 * activities Robolectric records as started for result.
 */
package zl.sdk.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import zl.puzzle.AppActivity;
import zl.puzzle.Game;

/** No player signs in in this process. */
@RunWith(RobolectricTestRunner.class)
public class PlayCenterManagerTest {
    /**
     * Maps the name 'best' to leaderboard id 'lb-best' and 'solver' to achievement id
     * 'ach-solver'; the other play tests reuse this config.
     */
    static final String CONFIG = Game.json("{'android':{'playcenter':{"
            + "'leaderboards':[{'name':'best','id':'lb-best'}],'achievements':[{'name':'solver','id':'ach-solver'}]}}}");

    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Game.start();
        PlayCenterManager.setListener();
    }

    @Test
    public void initAnswersFalseForABadConfigThenFindsNoPlayerSignedIn() throws Exception {
        PlayCenterManager.init("not json");
        // A config that does not parse answers onInitialized(false) and nothing more, with no
        // status line after it.
        assertEquals(List.of("window.PluginPlayCenter.onInitialized(false);"), Game.scripts());
        PlayCenterManager.init(CONFIG);
        // With a good config the status check follows at once; W0's sign-in client reports not
        // authenticated while no player exists, giving code 1001.
        assertEquals(List.of("window.PluginPlayCenter.onInitialized(true);",
                "window.PluginPlayCenter.onConnectionStatusChanged(1001, 'not Authenticate');"), Game.scripts());
    }

    @Test
    public void submitScoreAndSetStepsAnswerErrorWhileNotSignedIn() throws Exception {
        PlayCenterManager.init(CONFIG);
        // Drops the scripts init queued, so the next assertion sees only the submission's.
        Game.scripts();
        PlayCenterManager.submitScore("best", 5);
        // The failed task gives score 0 and 'Error', not the 5 that was sent.
        assertEquals(List.of("window.PluginPlayCenter.onScoreSubmitted('best', 0, 'Error');"), Game.scripts());
        PlayCenterManager.setSteps("solver", 2);
        assertEquals(List.of("window.PluginPlayCenter.onAchievementStep('solver', 0, 'Error');"), Game.scripts());
        PlayCenterManager.submitScore("unknown", 5);
        PlayCenterManager.setSteps("unknown", 2);
        // Names absent from the config queue no callback at all, unlike a known name whose call
        // fails.
        assertEquals(List.of(), Game.scripts());
    }

    @Test
    public void theShowCallsStartTheirScreensForResult() throws Exception {
        PlayCenterManager.init(CONFIG);
        ShadowActivity shadow = shadowOf(activity);
        PlayCenterManager.showAchievements();
        Game.settle();
        // 9003 is the achievements screen's request code; 9004 serves both the all-leaderboards
        // screen and the single-leaderboard screen below.
        assertEquals(9003, shadow.getNextStartedActivityForResult().requestCode);
        PlayCenterManager.showAllLeaderboards();
        Game.settle();
        assertEquals(9004, shadow.getNextStartedActivityForResult().requestCode);
        PlayCenterManager.showLeaderboard("best");
        Game.settle();
        ShadowActivity.IntentForResult leaderboard = shadow.getNextStartedActivityForResult();
        assertEquals(9004, leaderboard.requestCode);
        // W0's leaderboards client puts the id under the extra 'leaderboardId', so this proves
        // 'best' was mapped through the config.
        assertEquals("lb-best", leaderboard.intent.getStringExtra("leaderboardId"));
        PlayCenterManager.showLeaderboard("unknown");
        Game.settle();
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void initReplacesTheNameMaps() throws Exception {
        PlayCenterManager.init(CONFIG);
        PlayCenterManager.init(Game.json("{'android':{'playcenter':{'leaderboards':[{'name':'other','id':'lb-other'}]}}}"));
        Game.scripts();
        PlayCenterManager.submitScore("best", 5);
        // 'best' from the first config no longer answers, so a second init replaces the maps
        // rather than merging them.
        assertEquals(List.of(), Game.scripts());
        PlayCenterManager.submitScore("other", 5);
        assertEquals(List.of("window.PluginPlayCenter.onScoreSubmitted('other', 0, 'Error');"), Game.scripts());
    }

    @Test
    public void aSavedGameTakesValuesOnlyAfterALoadAndLoadsAgainAfterAFailedOne() throws Exception {
        PlayCenterSavedGame saved = new PlayCenterSavedGame();
        saved.setEventListener(new PlayCenterEventListener());
        saved.setStringSavedGameForKey("level", "7");
        // A value set before any successful load is not kept; the getter answers the empty string.
        assertEquals("", saved.getStringSavedGameForKey("level"));
        saved.saveDataGameSaved();
        assertEquals(List.of(), Game.scripts());

        String failed = "window.PluginPlayCenter.onLoadGameData(false, '!task.isSuccessful() || task.getResult() == null');";
        saved.loadGameDataSaved();
        // With no player the load task fails and the callback answers false.
        assertEquals(List.of(failed), Game.scripts());
        // A save now would replace the saved game that could not be read.
        saved.setStringSavedGameForKey("level", "7");
        assertEquals("", saved.getStringSavedGameForKey("level"));
        saved.loadGameDataSaved();
        // A failed load leaves the game unloaded, so loading again runs again and fails the same
        // way; after a successful load a second call queues nothing.
        assertEquals(List.of(failed), Game.scripts());
    }
}
