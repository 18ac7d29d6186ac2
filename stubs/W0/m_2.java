// Stand-in for Play Games v2's Player: z0() is the player id, m() the display name.
package W0;

public class m_2 {
    private final String playerId;
    private final String displayName;

    m_2(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String z0() {
        return playerId;
    }

    public String m() {
        return displayName;
    }
}
