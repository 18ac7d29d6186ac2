// Stand-in for Play Games v2's AchievementsClient: steps are kept per achievement id for the
// process. There are no achievement definitions here, so setting steps unlocks none.
package W0;

import android.content.Intent;

import java.util.HashMap;

import r1.i_2;

public class a_2 {
    private static final HashMap<String, Integer> sSteps = new HashMap<>();

    /** Achievements screen intent. */
    public i_2<Intent> a() {
        return new i_2<Intent>(new Intent("W0.ACHIEVEMENTS"), null);
    }

    /** Set steps immediate: answers whether the achievement was unlocked. */
    public i_2<Boolean> b(String achievementId, int steps) {
        return k_2.whenSignedIn(() -> {
            sSteps.put(achievementId, steps);
            return false;
        });
    }
}
