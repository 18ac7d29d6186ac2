/*
 * Starts the game, runs ReviewManager.show() and passes when the log under the tag ReviewManager
 * holds the line for a finished flow.
 */
package zl.sdk.review;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zl.puzzle.Game;

@RunWith(RobolectricTestRunner.class)
public class ReviewManagerTest {
    @Test
    public void showRunsTheReviewFlowToItsEnd() throws Exception {
        Game.start();
        ReviewManager.show();
        assertTrue(Game.logs("ReviewManager").contains("The flow has finished"));
    }
}
