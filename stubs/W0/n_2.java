// Stand-in for Play Games v2's PlayersClient.
package W0;

import r1.i_2;

public class n_2 {
    /** Current player. */
    public i_2<m_2> a() {
        return k_2.whenSignedIn(() -> k_2.sPlayer);
    }
}
