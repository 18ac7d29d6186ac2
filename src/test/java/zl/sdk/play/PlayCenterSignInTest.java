/*
 * Checks PlayCenterManager once a player is signed in through W0, which makes up one local player
 * and keeps it for the process. The signin helper asserts that signing in queues exactly the
 * status 1000 line. Tests cover the player's id and name, signout, score and step callbacks,
 * digits under a Persian locale, and a saved-game round trip.
 */
package zl.sdk.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import W0.k_2;
import W0.m_2;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zl.puzzle.AppActivity;
import zl.puzzle.Game;

/** Each test starts signed out, as the script leaves it after signout(). */
@RunWith(RobolectricTestRunner.class)
public class PlayCenterSignInTest {
    private static final String AUTHENTICATED = "window.PluginPlayCenter.onConnectionStatusChanged(1000, 'Authenticated');";

    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Game.start();
        PlayCenterManager.setListener();
        PlayCenterManager.init(PlayCenterManagerTest.CONFIG);
        // W0 keeps its player in a static field for the process, so each test signs out through
        // the manager here; the next line drops the scripts this queues.
        PlayCenterManager.signout();
        Game.scripts();
    }

    private static void signin() throws Exception {
        PlayCenterManager.signin();
        assertEquals(List.of(AUTHENTICATED), Game.scripts());
    }

    @Test
    public void signinAuthenticatesOnceAndGivesThePlayer() throws Exception {
        signin();
        assertTrue(PlayCenterManager.isSignedIn());
        // The player is read straight from W0's players client, so id and name are compared with
        // what it holds.
        m_2 player = k_2.d(activity).a().n();
        assertEquals(player.z0(), PlayCenterManager.getPlayerId());
        assertEquals(player.m(), PlayCenterManager.getPlayerName());
        PlayCenterManager.signin();
        // A second signin while signed in queues nothing.
        assertEquals(List.of(), Game.scripts());
    }

    @Test
    public void signoutForgetsTheSignInUntilTheNextSignin() throws Exception {
        signin();
        PlayCenterManager.signout();
        assertEquals(List.of("window.PluginPlayCenter.onConnectionStatusChanged(1001, 'not Authenticate');"), Game.scripts());
        assertFalse(PlayCenterManager.isSignedIn());
        assertEquals("", PlayCenterManager.getPlayerId());
        // After signout both answer the empty string, not null.
        assertEquals("", PlayCenterManager.getPlayerName());
        signin();
    }

    @Test
    public void submitScoreSucceedsWhenSignedIn() throws Exception {
        signin();
        PlayCenterManager.submitScore("best", 1200);
        // Signed in, the score sent comes back with 'Success', against 0 and 'Error' without a
        // player.
        assertEquals(List.of("window.PluginPlayCenter.onScoreSubmitted('best', 1200, 'Success');"), Game.scripts());
    }

    @Test
    public void setStepsSucceedsWhenSignedIn() throws Exception {
        signin();
        PlayCenterManager.setSteps("solver", 3);
        assertEquals(List.of("window.PluginPlayCenter.onAchievementStep('solver', 3, 'Success');"), Game.scripts());
    }

    /**
     * The fa qualifier runs this under a Persian locale; the callbacks must still carry 1300, 4
     * and 1001 in ASCII digits.
     */
    @Test
    @Config(qualifiers = "fa")
    public void statusScoreAndStepsAreWrittenInLatinDigitsUnderAPersianLocale() throws Exception {
        signin();
        PlayCenterManager.submitScore("best", 1300);
        PlayCenterManager.setSteps("solver", 4);
        PlayCenterManager.signout();
        assertEquals(List.of("window.PluginPlayCenter.onScoreSubmitted('best', 1300, 'Success');",
                "window.PluginPlayCenter.onAchievementStep('solver', 4, 'Success');",
                "window.PluginPlayCenter.onConnectionStatusChanged(1001, 'not Authenticate');"), Game.scripts());
    }

    @Test
    public void theSavedGameSavesWhatItWasGivenAndLoadsItBack() throws Exception {
        signin();
        PlayCenterManager.loadGameDataSaved();
        // Before any save no snapshot named zl.puzzle exists, so the first load answers false.
        assertEquals(List.of("window.PluginPlayCenter.onLoadGameData(false, 'not found SnapshotMetadata name=zl.puzzle');"), Game.scripts());
        PlayCenterManager.setStringSavedGameForKey("level", "7");
        // After this not-found load the set is kept, unlike after a load whose task failed.
        assertEquals("7", PlayCenterManager.getStringSavedGameForKey("level"));
        PlayCenterManager.saveDataGameSaved();
        assertEquals(List.of("window.PluginPlayCenter.onSaveGameData(true, 'Success');"), Game.scripts());

        PlayCenterSavedGame loaded = new PlayCenterSavedGame();
        loaded.setEventListener(new PlayCenterEventListener());
        loaded.loadGameDataSaved();
        // A fresh saved game reads the value back from W0's process-wide snapshots.
        assertEquals(List.of("window.PluginPlayCenter.onLoadGameData(true, 'success');"), Game.scripts());
        assertEquals("7", loaded.getStringSavedGameForKey("level"));
        loaded.loadGameDataSaved();
        // Once loaded, loading again queues no callback.
        assertEquals(List.of(), Game.scripts());
    }
}
