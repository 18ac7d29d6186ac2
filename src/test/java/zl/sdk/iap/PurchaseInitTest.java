/*
 * Checks that billing counts as set up only after a valid config. Bad JSON answers
 * onInitialized(false) and leaves it unset. The shared config answers true followed by exactly one
 * product list.
 */
package zl.sdk.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zl.puzzle.Game;

@RunWith(RobolectricTestRunner.class)
public class PurchaseInitTest {
    @Test
    public void initSetsUpBillingAndAnswersTheConfiguredProducts() throws Exception {
        Game.start();
        PurchaseManager.setListener();
        assertFalse(PurchaseManager.isInitialized());

        PurchaseManager.init("not json");
        assertEquals(List.of("window.PluginIAP.onInitialized(false);"), Game.scripts());
        assertFalse(PurchaseManager.isInitialized());

        PurchaseManager.init(PurchaseManagerTest.CONFIG);
        List<String> scripts = Game.scripts();
        // There are two scripts: onInitialized first, then the product list, in which gems comes
        // back with the type consumable.
        assertEquals(2, scripts.size());
        assertEquals("window.PluginIAP.onInitialized(true);", scripts.get(0));
        assertEquals(PurchaseManagerTest.PRODUCTS, PurchaseManagerTest.products(scripts.get(1)));
        assertTrue(PurchaseManager.isInitialized());
    }
}
