/*
 * Checks that a back press still finishes the activity once the four plug-in managers exist, so
 * none of them claims the press when it has nothing to handle.
 */
package zl.puzzle;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zl.sdk.admob.AdMobManager;
import zl.sdk.iap.PurchaseManager;
import zl.sdk.play.PlayCenterManager;
import zl.sdk.review.ReviewManager;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void backIsLeftToTheActivityWhenNoPlugInTakesIt() {
        AppActivity activity = Game.start();
        // Each manager is created before the press so that any listener it adds is asked first.
        AdMobManager.getInstance();
        PurchaseManager.getInstance();
        PlayCenterManager.getInstance();
        ReviewManager.getInstance();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
