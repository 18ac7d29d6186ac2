/*
 * Runs in-app purchasing for a Cocos2d-x app and reports outcomes through PurchaseEventListener.
 * Static methods called from JS delegate to one lazily created instance. init parses the item JSON
 * into mProductConfigMap and builds mBillingClient on the main thread; a successful setup triggers
 * refresh, which loads product details into mSkuDetailsMap keyed by config name. purchase needs
 * that map filled and records the chosen details in mCurrentRequestPurchaseSkuDetails, which the
 * purchases-updated listener reads to build the reported product before consuming or acknowledging
 * it. setListener must be called before results arrive, because several paths use the listener
 * without checking it.
 */
package zl.sdk.iap;

import S.b_2;
import S.e_2;
import S.h_2;
import S.i_2;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zl.sdk.ZLListener;
import zl.sdk.ZLSDK;

public class PurchaseManager implements ZLListener {
    private static final String TAG = PurchaseManager.class.getSimpleName();
    private PurchaseEventListener mPurchaseEventListener = null;

    private a_2 mBillingClient = null;

    private static PurchaseManager sInstance;

    /**
     * One entry per key under iap.items in the init JSON. productType is copied from the optional
     * type field, stays consumable when that field is absent, and later decides between consuming
     * and acknowledging.
     */
    class IAPItemConfig {
        String productId = "";
        String productType = "";
    }

    /**
     * Both maps use the config name (the key under items) as their key, not the product id;
     * findIAPConfigNameByID converts an id back to that name.
     */
    private HashMap<String, IAPItemConfig> mProductConfigMap = new HashMap<>();
    private HashMap<String, f_2> mSkuDetailsMap = new HashMap<>();
    /**
     * Set by _purchase just before the purchase flow and read by the purchases-updated listener,
     * so success, cancel and failure are all attributed to the most recently requested item.
     */
    private f_2 mCurrentRequestPurchaseSkuDetails = null;
    private String mLicenseKey;

    private PurchaseManager() {
    }

    /**
     * The first call creates the instance and registers it with ZLSDK.addListener so the lifecycle
     * hooks below are reached; later calls return the same object.
     */
    public static PurchaseManager getInstance() {
        if( sInstance == null) {
            sInstance = new PurchaseManager();
            ZLSDK.addListener(sInstance);
        }
        return sInstance;
    }

    /**
     * Linear scan comparing each config's productId. It returns the first matching config name in
     * HashMap order, or an empty string when no config has that id. For example, items
     * {coins_small: {id: coins.small}} gives coins_small for coins.small.
     */
    private String findIAPConfigNameByID(String productID) {
        Iterator<String> it = mProductConfigMap.keySet().iterator();
        while (it.hasNext()) {
            String configName = it.next();
            if (mProductConfigMap.get(configName).productId.equals(productID)) {
                return configName;
            }
        }
        return "";
    }

    private Activity getActivity() {
        return Cocos2dxHelper.getActivity();
    }

    private h_2 mPurchasesUpdatedListener = new h_2() {
        @Override
        public void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases) {
        // Clears the pause flag that _purchase set before the flow, whatever the outcome.
        ZLSDK.setIsPauseSuper(false);
            // Status 0 (OK in billingResponseCodeToString) with a list handles each purchase, and
            // status 1 (USER_CANCELED) reports onCanceled. Any other status, or status 0 with a
            // null list, reports onFailure with billingResult.a() as the message.
            if (billingResult.b() == 0 && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.b() == 1) {
                IAPProduct product = getProductFromSkuDetails(mCurrentRequestPurchaseSkuDetails);
                mPurchaseEventListener.onCanceled(product);
            } else {
                // Handle any other error codes.
                IAPProduct product = getProductFromSkuDetails(mCurrentRequestPurchaseSkuDetails);
                mPurchaseEventListener.onFailure(product, billingResult.a());
            }
        }
    };

    private void handlePurchase(Purchase purchase) {
        // Only completed purchases (state 1) are handled.
        if (purchase.d() != 1) {
            return;
        }
        // The product comes from the details of the last requested item; the purchase's a(), b()
        // and f() values are then attached as transaction id, receipt and ciphered payload.
        IAPProduct product = getProductFromSkuDetails(mCurrentRequestPurchaseSkuDetails);
        product.transactionID = purchase.a();
        product.receipt = purchase.b();
        product.receiptCipheredPayload = purchase.f();

        // JS gets onSuccess before consume or acknowledge runs; the consume outcome arrives
        // separately through onConsumed.
        mPurchaseEventListener.onSuccess(product);
        Runnable handleTask = null;
        // non_consumable contains the substring consumable, so the first branch must exclude it.
        // For example, consumable goes to handleConsume and non_consumable to handleAcknowledge. A
        // type containing neither, such as subscription, gets no follow-up after onSuccess.
        if (product.type.contains("consumable") && !product.type.contains("non_consumable")) {
            handleTask = new Runnable() {
                @Override
                public void run() {
                    handleConsume(purchase, product);
                }
            };
        } else if (product.type.contains("non_consumable")) {
            handleTask = new Runnable() {
                @Override
                public void run() {
                    handleAcknowledge(purchase, product);
                }
            };
        } else {
            return;
        }
        ZLSDK.runOnMainThread(handleTask);
    }

    /**
     * Maps the details back to a config name through findIAPConfigNameByID on skuDetails.c() and
     * passes that config's productType to IAPProduct.createFromSkuDetails.
     */
    private IAPProduct getProductFromSkuDetails(f_2 skuDetails) {
        String configName = findIAPConfigNameByID(skuDetails.c());
        return IAPProduct.createFromSkuDetails(skuDetails, configName, mProductConfigMap.get(configName).productType);
    }

    private void handleAcknowledge(Purchase purchase, IAPProduct product) {
        // Runs only when purchase.g() is false, and the response is only logged, so JS receives no
        // callback for this step.
        if (!purchase.g()) {
            S.a_2 acknowledgePurchaseParams = S.a_2.b()
                    .b(purchase.e())
                    .a();
            mBillingClient.a(acknowledgePurchaseParams, new b_2() {
                @Override
                public void onAcknowledgePurchaseResponse(d_2 billingResult) {
                    Log.d(TAG, String.format(Locale.ENGLISH, "BillingClient onAcknowledgePurchaseResponse: responseCode=%d(%s), debugMessage=%s",
                            billingResult.b(),
                            billingResponseCodeToString(billingResult.b()),
                            billingResult.a()));
                }
            });
        }
    }

    private void handleConsume(Purchase purchase, IAPProduct product) {
        S.d_2 consumeParams =
                S.d_2.b()
                        .b(purchase.e())
                        .a();

        e_2 listener = new e_2() {
            @Override
            public void onConsumeResponse(d_2 billingResult, String purchaseToken) {
                // Status 0 reports onConsumed with an empty message. Any other status builds a
                // readable error text, logs it and passes it as the non-empty message that marks
                // failure.
                if (billingResult.b() == 0) {
                    mPurchaseEventListener.onConsumed(product, "");
                } else {
                    String error = String.format(Locale.ENGLISH, "BillingClient onConsumeResponse failed: responseCode=%d(%s), debugMessage=%s",
                            billingResult.b(),
                            billingResponseCodeToString(billingResult.b()),
                            billingResult.a());
                    Log.d(TAG, error);
                    mPurchaseEventListener.onConsumed(product, error);
                }
            }
        };

        mBillingClient.b(consumeParams, listener);
    }

    /**
     * Builds mBillingClient from ZLSDK.getContext() with mPurchasesUpdatedListener attached, then
     * registers a setup listener; _init posts this method to the main thread.
     */
    public void initBilling6() {
        mBillingClient = a_2
                .f(ZLSDK.getContext())
                .d(mPurchasesUpdatedListener)
                .b()
                .a();
        mBillingClient.i(new S.c_2() {
            @Override
            public void onBillingSetupFinished(d_2 billingResult) {
                boolean success = false;
                if (billingResult.b() == 0) {
                    Log.d(TAG, "BillingClient initialize success");
                    success = true;
                } else {
                    Log.e(TAG, String.format(Locale.ENGLISH, "BillingClient initialize failed: responseCode=%d(%s), debugMessage=%s",
                            billingResult.b(),
                            billingResponseCodeToString(billingResult.b()),
                            billingResult.a()));
                }
                // A successful setup notifies JS and immediately starts a product refresh, while a
                // failed one only logs and notifies.
                if (mPurchaseEventListener != null) {
                    mPurchaseEventListener.onInitialized(success);
                }
                if (success) {
                    _refresh();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Dropping the client makes _isInitialized return false, so queryProductListAsync
                // reports failure and _purchase returns early until init runs again.
                if (mBillingClient != null) {
                    mBillingClient = null;
                }
            }
        });
    }

    /**
     * The ZLListener hooks do nothing, and the two boolean hooks return false.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void _init(String purchaseInfo) {
        // A previous client has c() called on it and is dropped before the config is re-read, so
        // init can be called again.
        if (mBillingClient != null) {
            mBillingClient.c();
            mBillingClient = null;
        }
        try {
            JSONObject purchaseInfoObject = new JSONObject(purchaseInfo);
            // Expected shape: {android: {iap: {key, items: {name: {id, type?}}}}}; a missing key,
            // items or id throws JSONException.
            JSONObject iapInfo = purchaseInfoObject.getJSONObject("android").getJSONObject("iap");
            mLicenseKey = iapInfo.getString("key");
            JSONObject configs = iapInfo.getJSONObject("items");
            // The map is cleared only after key and items parse, so a failure there leaves the old
            // configs in place; a failure inside the loop leaves the map partly filled.
            mProductConfigMap.clear();
            Iterator<String> keys = configs.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject proInfo = configs.getJSONObject(key);
                String id = proInfo.getString("id");
                String type = "consumable";
                if (proInfo.has("type")) {
                    type = proInfo.getString("type");
                }
                IAPItemConfig config = new IAPItemConfig();
                config.productId = id;
                config.productType = type;
                mProductConfigMap.put(key, config);
            }
        } catch (JSONException e) {
            // With a listener set, a parse error reports onInitialized(false) and stops before
            // billing setup.
            if (mPurchaseEventListener != null) {
                mPurchaseEventListener.onInitialized(false);
                Log.d(TAG, "onInitialized false : " + e.toString());
                return;
            }
        }

        ZLSDK.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                initBilling6();
            }
        });
    }

    /**
     * _refresh, _restore and _getPurchaseHistory only post their query to the main thread, so they
     * return before any result, and each result comes back through the listener.
     */
    private void _refresh() {
        ZLSDK.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                queryProductListAsync();
            }
        });
    }

    private void _restore() {
        ZLSDK.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                queryPurchases();
            }
        });
    }

    private void _getPurchaseHistory() {
        ZLSDK.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                queryPurchaseHistory();
            }
        });
    }

    private void _purchase(String productId) {
        // Cleared first so a rejected call leaves no stale details. The call returns silently,
        // with no JS callback, when the listener is unset, billing is not initialized or no
        // details are loaded for the key.
        mCurrentRequestPurchaseSkuDetails = null;
        if (mPurchaseEventListener == null) {
            return;
        }
        if (!isInitialized()) {
            return;
        }
        // The key must be a config name, since mSkuDetailsMap is filled by config name; a product
        // id finds nothing unless it equals its config name.
        f_2 skuDetails = mSkuDetailsMap.get(productId);
        if (skuDetails == null) {
            return;
        }

        mCurrentRequestPurchaseSkuDetails = skuDetails;

        final List<c_2.b_2> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                c_2.b_2.a()
                        .b(skuDetails)
                        .a()
        );

        final c_2 billingFlowParams = c_2.a().b(productDetailsParamsList).a();
        ZLSDK.runOnMainThread(new Runnable() {
            @Override
            public void run() {
     // Sets the pause flag that onPurchasesUpdated clears, then calls mBillingClient.e with the
     // current activity and the one-entry params.
     ZLSDK.setIsPauseSuper(true);
                mBillingClient.e(getActivity(), billingFlowParams);
            }
        });
        return;
    }

    private void queryProductListAsync() {
        if (!isInitialized()) {
            if (mPurchaseEventListener != null) {
                mPurchaseEventListener.onProductRequestFailure("BillingClient is not initialized");
            }
            return;
        }

        // One query entry per configured item, each with type inapp, so items of every
        // productType, non_consumable included, go into the same query.
        List<g_2.b_2> products = new ArrayList<>();
        Set<String> keys = mProductConfigMap.keySet();
        for (String key : keys) {
            IAPItemConfig configItem = mProductConfigMap.get(key);
            g_2.b_2 product = g_2.b_2.a()
                    .b(configItem.productId)
                    .c("inapp")
                    .a();
            products.add(product);
        }

        g_2 query = g_2.a()
                .b(products)
                .a();

        mBillingClient.g(query, new S.f_2() {
            @Override
            public void onProductDetailsResponse(d_2 billingResult, List<f_2> productDetailsList) {
                // The map is cleared on every response, so after a failed or null response
                // _purchase finds nothing until a later refresh succeeds.
                mSkuDetailsMap.clear();
                if (mPurchaseEventListener == null) {
                    return;
                }
                if (productDetailsList == null) {
                    mPurchaseEventListener.onProductRequestFailure("productDetailsList is empty");
                    return;
                }
                if (billingResult.b() == 0) {
                    try {
                        JSONArray array = new JSONArray();
                        for (f_2 productDetails : productDetailsList) {
                            // Each returned entry is stored under the config name found for its
                            // c() value, and its JSON goes into the array sent to JS as one Base64
                            // string.
                            String name = findIAPConfigNameByID(productDetails.c());
                            mSkuDetailsMap.put(name, productDetails);
                            IAPProduct product = IAPProduct.createFromSkuDetails(productDetails, name, mProductConfigMap.get(name).productType);
                            array.put(product.toJson());
                        }
                        mPurchaseEventListener.onProductRequestSuccess (array);
                    } catch (JSONException e) {
                        mPurchaseEventListener.onProductRequestFailure(e.getMessage());
                    }
                } else {
                    String error = String.format(Locale.ENGLISH, "queryProductListAsync failed: responseCode=%d(%s), debugMessage=%s",
                            billingResult.b(),
                            billingResponseCodeToString(billingResult.b()),
                            billingResult.a());
                    Log.e(TAG, error);
                    mPurchaseEventListener.onProductRequestFailure(error);
                }

            }
        });
    }

    private void queryPurchases() {
        queryInappPurchases(
                new S.g_2() {
                    @Override
                    public void onQueryPurchasesResponse(d_2 billingResult, List<Purchase> purchases) {
                        if (billingResult.b() == 0) {
                            // Purchases whose details are not loaded are skipped without notice;
                            // onRestoreComplete(true, "") follows after the loop, even if nothing
                            // was restored.
                            for (Purchase purchase : purchases) {
                                IAPProduct product = getProductFromPurchase(purchase);
                                if (product == null) {
                                    continue;
                                }
                                mPurchaseEventListener.onRestored(product);
                            }
                            mPurchaseEventListener.onRestoreComplete(true, "");
                        } else {
                            mPurchaseEventListener.onRestoreComplete(false, billingResult.a());
                        }

                    }
                });
    }

    private void queryPurchaseHistory() {
        queryInappPurchases(
                new S.g_2() {
                    @Override
                    public void onQueryPurchasesResponse(d_2 billingResult, List<Purchase> purchases) {
                        // Uses the same purchase query as restore. A non-zero status is only
                        // logged and sends no JS callback, and a JSONException below is likewise
                        // only logged.
                        if (billingResult.b() != 0) {
                            Log.e(TAG, String.format(Locale.ENGLISH, "queryPurchaseHistory failed: responseCode=%d(%s), debugMessage=%s",
                                    billingResult.b(),
                                    billingResponseCodeToString(billingResult.b()),
                                    billingResult.a()));
                            return;
                        }
                        try {
                            JSONArray array = new JSONArray();
                            for (Purchase purchase : purchases) {
                                IAPProduct product = getProductFromPurchase(purchase);
                                if (product != null) {
                                    array.put(product.toJson());
                                }
                            }
                            mPurchaseEventListener.onPurchaseHistory(array);
                        } catch (JSONException e) {
                            Log.e(TAG, "queryPurchaseHistory failed: " + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Restore and history both pass their listener through here with product type inapp.
     */
    private void queryInappPurchases(S.g_2 listener) {
        i_2 queryPurchasesParams = i_2.a()
                .b("inapp")
                .a();

        mBillingClient.h(queryPurchasesParams, listener);
    }

    /**
     * The purchase's product as restore and the purchase history report it, or null when its
     * product details have not been loaded.
     */
    private IAPProduct getProductFromPurchase(Purchase purchase) {
        // Only the first entry of purchase.c() is used to find the config.
        String productId = purchase.c().get(0);
        String configName = findIAPConfigNameByID (productId);
        String productType = mProductConfigMap.get(configName).productType;
        f_2 skuDetails = mSkuDetailsMap.get(configName);
        if (skuDetails == null) {
            return null;
        }
        IAPProduct product = IAPProduct.createFromSkuDetails(skuDetails, configName, productType);
        product.transactionID = purchase.a();
        product.receipt = purchase.b();
        product.receiptCipheredPayload = purchase.f();
        return product;
    }

    /**
     * True only when mBillingClient exists and its d() returns true; onBillingServiceDisconnected
     * and _init both null the client, making this false.
     */
    private boolean _isInitialized() {
        return ((mBillingClient != null) && (mBillingClient.d()));
    }

    /**
     * Creates the listener once, and later calls keep the existing instance.
     */
    private void _setListener() {
        if (mPurchaseEventListener == null) {
            mPurchaseEventListener = new PurchaseEventListener();
        }
    }


    //////////////////////////////define functions for js begin/////////////////////////////////

    public static void init(String purchaseInfo) {
        // Entry points called from JS; each forwards to the singleton, creating it on first use.
        PurchaseManager.getInstance()._init(purchaseInfo);
    }

    public static void setListener() {
        PurchaseManager.getInstance()._setListener();
    }

    public static void refresh() {
        PurchaseManager.getInstance()._refresh();
    }

    public static void restore() {
        PurchaseManager.getInstance()._restore();
    }

    public static void purchase(String productId) {
        PurchaseManager.getInstance()._purchase(productId);
    }

    public static boolean isInitialized() {
        return PurchaseManager.getInstance()._isInitialized();
    }

    public static void getPurchaseHistory() {
        PurchaseManager.getInstance()._getPurchaseHistory();
    }

    //////////////////////////////define functions for js end/////////////////////////////////

    private static String billingResponseCodeToString(int responseCode) {
        // Turns a status into a name used only in log and error texts; values outside -3 to 8 give
        // UNKNOWN.
        switch (responseCode) {
            case -3:
                return "SERVICE_TIMEOUT";
            case -2:
                return "FEATURE_NOT_SUPPORTED";
            case -1:
                return "SERVICE_DISCONNECTED";
            case 0:
                return "OK";
            case 1:
                return "USER_CANCELED";
            case 2:
                return "SERVICE_UNAVAILABLE";
            case 3:
                return "BILLING_UNAVAILABLE";
            case 4:
                return "ITEM_UNAVAILABLE";
            case 5:
                return "DEVELOPER_ERROR";
            case 6:
                return "ERROR";
            case 7:
                return "ITEM_ALREADY_OWNED";
            case 8:
                return "ITEM_NOT_OWNED";
        }

        return "UNKNOWN";
    }
}
