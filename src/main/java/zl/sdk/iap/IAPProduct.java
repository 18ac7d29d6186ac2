/*
 * Holds one in-app product in the form the script receives. createFromSkuDetails combines the
 * config's name and type with the store details, and toJson writes all ten fields under fixed
 * keys. Every field starts as an empty string, so a product that has not been bought serialises
 * with empty transactionID and receipt values rather than missing keys.
 */
package zl.sdk.iap;

import com.android.billingclient.api.f_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the script sees it: the config's name and type with the store's details, and the
 * purchase's transaction and receipt once bought.
 */
public class IAPProduct {
    public String name = "";
    public String id = "";
    public String type = "";
    public String title = "";
    public String description = "";
    public String price = "";
    public String currencyCode = "";
    public String transactionID = "";
    public String receipt = "";
    public String receiptCipheredPayload = "";

    /**
     * Copies c, e, a, b and d of the details into id, title, description, price and currencyCode.
     * The transaction and receipt fields are left empty here.
     */
    public static IAPProduct createFromSkuDetails(f_2 details, String name, String type) {
        IAPProduct product = new IAPProduct();
        product.name = name;
        product.type = type;
        product.id = details.c();
        product.title = details.e();
        product.description = details.a();
        product.price = details.b();
        product.currencyCode = details.d();
        return product;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("id", id);
        json.put("type", type);
        json.put("title", title);
        json.put("description", description);
        json.put("price", price);
        json.put("currencyCode", currencyCode);
        json.put("transactionID", transactionID);
        json.put("receipt", receipt);
        json.put("receiptCipheredPayload", receiptCipheredPayload);
        return json;
    }
}
