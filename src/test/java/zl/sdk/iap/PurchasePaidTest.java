/*
 * Runs the purchase plug-in with a_2.setUserPays(true) called before each activity starts. A
 * consumable purchase answers onSuccess with the transaction and receipt filled in, then
 * onConsumed, and then no longer shows up in restore. A non-consumable is acknowledged, answers
 * onSuccess alone, and is both restored and listed in the history.
 */
package zl.sdk.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.a_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zl.puzzle.Game;

/** The store stand-in is switched to pay by this test alone; what is bought stays owned for the process. */
@RunWith(RobolectricTestRunner.class)
public class PurchasePaidTest {
    @Before
    public void setUp() throws Exception {
        // Called before Game.start and init, so it comes ahead of every purchase in the test.
        a_2.setUserPays(true);
        Game.start();
        PurchaseManager.setListener();
        PurchaseManager.init(PurchaseManagerTest.CONFIG);
        Game.scripts();
    }

    /** The names that restore reports, then checks that it completed. */
    private static List<String> restored() throws Exception {
        PurchaseManager.restore();
        List<String> scripts = Game.scripts();
        // Restore ends with onRestoreComplete, so the last script is removed and checked, and
        // every remaining one must be onRestored.
        assertEquals("window.PluginIAP.onRestoreComplete(true, '');", scripts.remove(scripts.size() - 1));
        List<String> names = new ArrayList<>();
        for (String script : scripts) {
            assertTrue(script.startsWith("window.PluginIAP.onRestored('"));
            names.add(PurchaseManagerTest.product(script).getString("name"));
        }
        return names;
    }

    @Test
    public void aPaidConsumableSucceedsIsConsumedAndIsNoLongerRestored() throws Exception {
        PurchaseManager.purchase("coins");
        List<String> scripts = Game.scripts();
        assertEquals(2, scripts.size());
        assertTrue(scripts.get(0).startsWith("window.PluginIAP.onSuccess('"));
        JSONObject bought = PurchaseManagerTest.product(scripts.get(0));
        assertEquals("coins", bought.getString("name"));
        assertNotEquals("", bought.getString("transactionID"));
        assertNotEquals("", bought.getString("receipt"));
        assertTrue(scripts.get(1).startsWith("window.PluginIAP.onConsumed('"));
        // onConsumed carries a second, empty argument after the product.
        assertTrue(scripts.get(1).endsWith("', '');"));
        assertEquals("coins", PurchaseManagerTest.product(scripts.get(1)).getString("name"));
        // Restore runs after consumption, so coins must be absent from it even though it was just
        // bought.
        assertFalse(restored().contains("coins"));
    }

    @Test
    public void aPaidNonConsumableIsAcknowledgedAndRestored() throws Exception {
        PurchaseManager.purchase("noads");
        // The acknowledgement produces no script, so it is checked in the plug-in's log instead;
        // Game.logs settles the work first.
        assertTrue(Game.logs("PurchaseManager").contains(
                "BillingClient onAcknowledgePurchaseResponse: responseCode=0(OK), debugMessage="));
        List<String> scripts = Game.scripts();
        // Only onSuccess appears, because a non-consumable gets no consume script.
        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0).startsWith("window.PluginIAP.onSuccess('"));
        assertTrue(restored().contains("noads"));
    }

    @Test
    public void getPurchaseHistoryListsTheOwnedPurchases() throws Exception {
        PurchaseManager.purchase("noads");
        // Clears the purchase's own scripts so only the history answer is left.
        Game.scripts();
        PurchaseManager.getPurchaseHistory();
        List<String> scripts = Game.scripts();
        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0).startsWith("window.PluginIAP.onPurchaseHistory('"));
        JSONArray history = new JSONArray(Game.base64Argument(scripts.get(0)));
        JSONObject owned = history.getJSONObject(0);
        assertEquals("noads", owned.getString("name"));
        assertNotEquals("", owned.getString("transactionID"));
    }
}
