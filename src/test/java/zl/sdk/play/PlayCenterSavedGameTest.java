/*
 * Writes a serialized ArrayList, where the game expects a map of strings, into the game's snapshot
 * through the W0 snapshots client after signing in. It then checks that PlayCenterManager reports
 * the load as failed, ignores sets and queues no save over the stored bytes.
 */
package zl.sdk.play;

import static org.junit.Assert.assertEquals;

import W0.k_2;
import W0.s_2;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zl.puzzle.AppActivity;
import zl.puzzle.Game;

@RunWith(RobolectricTestRunner.class)
public class PlayCenterSavedGameTest {
    @Test
    public void savedDataHoldingAnotherClassIsRefusedAsAFailedLoadAndKept() throws Exception {
        AppActivity activity = Game.start();
        PlayCenterManager.setListener();
        PlayCenterManager.init(PlayCenterManagerTest.CONFIG);
        PlayCenterManager.signin();
        Game.scripts();

        // The game's snapshot holds a list instead of the map of strings.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ArrayList<>(List.of("7")));
        }
        s_2 snapshots = k_2.e(activity);
        d1.a_2 snapshot = snapshots.d(activity.getPackageName(), true).n().b();
        snapshot.C0().m0(bytes.toByteArray());
        // W0's commit stores the bytes under the snapshot's name in a process-wide map, where the
        // manager's load then finds them.
        snapshots.c(snapshot, new d1.g_2.a_2().a());

        PlayCenterManager.loadGameDataSaved();
        assertEquals(List.of("window.PluginPlayCenter.onLoadGameData(false, "
                + "'java.io.InvalidClassException: java.util.ArrayList; Unexpected class in saved game data');"), Game.scripts());
        // The refused load leaves values unset: the getter answers the empty string and the set
        // below changes nothing.
        assertEquals("", PlayCenterManager.getStringSavedGameForKey("level"));
        PlayCenterManager.setStringSavedGameForKey("level", "8");
        assertEquals("", PlayCenterManager.getStringSavedGameForKey("level"));
        PlayCenterManager.saveDataGameSaved();
        // No save callback is queued, so the unreadable data is not overwritten.
        assertEquals(List.of(), Game.scripts());
    }
}
