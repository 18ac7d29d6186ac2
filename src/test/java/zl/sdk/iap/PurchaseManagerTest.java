/*
 * Covers the purchase plug-in with the store's default answer. Refresh repeats the product list.
 * Purchase answers onCanceled for a known product and nothing for an unknown one. Restore only
 * completes, the history is empty, and a second init replaces the products. CONFIG, PRODUCTS and
 * the two parsing helpers are shared with the other purchase tests.
 */
package zl.sdk.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zl.puzzle.Game;

/** The store stand-in answers unpaid here, so nothing is ever owned. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
    /**
     * The third item has no type, and PRODUCTS expects it back as consumable, so the tests pin
     * that default.
     */
    static final String CONFIG = Game.json("{'android':{'iap':{'key':'KEY','items':{"
            + "'coins':{'id':'zl.coins','type':'consumable'},"
            + "'noads':{'id':'zl.noads','type':'non_consumable'},"
            + "'gems':{'id':'zl.gems'}}}}}");
    static final Set<String> PRODUCTS = Set.of("coins zl.coins consumable", "noads zl.noads non_consumable", "gems zl.gems consumable");

    /** "name id type" of each product in the script's product list. */
    static Set<String> products(String script) throws JSONException {
        // Fails with the script as its message if the script is not a product list. Otherwise it
        // decodes the base64 argument and flattens each entry to one string, so order is ignored
        // and duplicate entries merge into one.
        assertTrue(script, script.startsWith("window.PluginIAP.onProductRequestSuccess('"));
        JSONArray array = new JSONArray(Game.base64Argument(script));
        Set<String> products = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject product = array.getJSONObject(i);
            products.add(product.getString("name") + " " + product.getString("id") + " " + product.getString("type"));
        }
        return products;
    }

    /** The product that the script hands on. */
    static JSONObject product(String script) throws JSONException {
        return new JSONObject(Game.base64Argument(script));
    }

    @Before
    public void setUp() throws Exception {
        Game.start();
        PurchaseManager.setListener();
        PurchaseManager.init(CONFIG);
        Game.scripts();
    }

    @Test
    public void refreshAnswersTheProductsAgain() throws Exception {
        PurchaseManager.refresh();
        List<String> scripts = Game.scripts();
        assertEquals(1, scripts.size());
        assertEquals(PRODUCTS, products(scripts.get(0)));
    }

    @Test
    public void purchaseIsCanceledWhileTheStoreIsUnpaid() throws Exception {
        PurchaseManager.purchase("coins");
        List<String> scripts = Game.scripts();
        assertEquals(1, scripts.size());
        // Only the prefix is compared because the argument is the product in base64; its id is
        // checked after decoding.
        assertTrue(scripts.get(0).startsWith("window.PluginIAP.onCanceled('"));
        assertEquals("zl.coins", product(scripts.get(0)).getString("id"));

        PurchaseManager.purchase("unknown");
        // An unknown name gives no script at all, not a cancel or failure callback.
        assertEquals(List.of(), Game.scripts());
    }

    @Test
    public void restoreWithNothingOwnedOnlyCompletes() throws Exception {
        PurchaseManager.restore();
        assertEquals(List.of("window.PluginIAP.onRestoreComplete(true, '');"), Game.scripts());
    }

    @Test
    public void getPurchaseHistoryWithNothingOwnedIsEmpty() throws Exception {
        PurchaseManager.getPurchaseHistory();
        List<String> scripts = Game.scripts();
        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0).startsWith("window.PluginIAP.onPurchaseHistory('"));
        // The history argument decodes to an empty JSON array, not to an empty string.
        assertEquals("[]", Game.base64Argument(scripts.get(0)));
    }

    @Test
    public void aSecondInitReplacesTheProductSet() throws Exception {
        PurchaseManager.init(Game.json("{'android':{'iap':{'key':'KEY','items':{'gold':{'id':'zl.gold'}}}}}"));
        List<String> scripts = Game.scripts();
        // The second init answers onInitialized again, then a list holding only the new item, so
        // the earlier three are dropped.
        assertEquals("window.PluginIAP.onInitialized(true);", scripts.get(0));
        assertEquals(Set.of("gold zl.gold consumable"), products(scripts.get(1)));
    }
}
