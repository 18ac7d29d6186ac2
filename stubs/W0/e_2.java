// Stand-in for Play Games v2's GamesSignInClient. There is no sign-in screen here: sign-in signs in
// one local player at once, made up on the first sign-in, for the rest of the process.
package W0;

import java.util.UUID;

import r1.i_2;

public class e_2 {
    /** Sign in. */
    public i_2<c_2> a() {
        if (k_2.sPlayer == null) {
            String playerId = UUID.randomUUID().toString();
            k_2.sPlayer = new m_2(playerId, "Player " + playerId.substring(0, 4));
        }
        return b();
    }

    /** Is authenticated. */
    public i_2<c_2> b() {
        return new i_2<c_2>(new c_2(k_2.sPlayer != null), null);
    }
}
