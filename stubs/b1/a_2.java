// Stand-in for Play Games v2's ScoreSubmissionData: the leaderboard and its best score after the
// submission.
package b1;

public class a_2 {
    private final String leaderboardId;
    private final long bestScore;

    public a_2(String leaderboardId, long bestScore) {
        this.leaderboardId = leaderboardId;
        this.bestScore = bestScore;
    }

    @Override
    public String toString() {
        return leaderboardId + ": " + bestScore;
    }
}
