// Stand-in for Play Games v2's LeaderboardsClient: the best score is kept per leaderboard id for
// the process.
package W0;

import android.content.Intent;

import java.util.HashMap;

import r1.i_2;

public class j_2 {
    private static final HashMap<String, Long> sBestScores = new HashMap<>();

    /** All leaderboards screen intent. */
    public i_2<Intent> a() {
        return new i_2<Intent>(new Intent("W0.LEADERBOARDS"), null);
    }

    /** Submit score immediate. */
    public i_2<b1.a_2> b(String leaderboardId, long score) {
        return k_2.whenSignedIn(() -> new b1.a_2(leaderboardId, sBestScores.merge(leaderboardId, score, Math::max)));
    }

    /** Leaderboard screen intent. */
    public i_2<Intent> c(String leaderboardId) {
        return new i_2<Intent>(new Intent("W0.LEADERBOARD").putExtra("leaderboardId", leaderboardId), null);
    }
}
