// Stand-in for Play Games v2's PlayGames: it hands out the clients and keeps the one local player
// that signs in here. While no player is signed in, the calls that need one answer a failed task.
package W0;

import android.app.Activity;

import java.util.concurrent.Callable;

import r1.i_2;

public class k_2 {
    static m_2 sPlayer = null;

    static <T> i_2<T> whenSignedIn(Callable<T> call) {
        if (sPlayer == null) {
            return new i_2<T>(null, new IllegalStateException("No player is signed in"));
        }
        try {
            return new i_2<T>(call.call(), null);
        } catch (Exception e) {
            return new i_2<T>(null, e);
        }
    }

    /** Achievements client. */
    public static a_2 a(Activity activity) {
        return new a_2();
    }

    /** Games sign-in client. */
    public static e_2 b(Activity activity) {
        return new e_2();
    }

    /** Leaderboards client. */
    public static j_2 c(Activity activity) {
        return new j_2();
    }

    /** Players client. */
    public static n_2 d(Activity activity) {
        return new n_2();
    }

    /** Snapshots client. */
    public static s_2 e(Activity activity) {
        return new s_2();
    }
}
