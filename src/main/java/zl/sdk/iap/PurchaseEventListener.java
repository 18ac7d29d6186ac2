/*
 * Forwards purchase results from Java to the JavaScript object window.PluginIAP. Each public
 * method wraps its work in a Runnable for ZLSDK.runOnGLThread. Inside it, the method builds a call
 * such as window.PluginIAP.onSuccess('...') and evaluates it with
 * Cocos2dxJavascriptJavaBridge.evalString. JSON arguments travel as single-line Base64 text,
 * free-form messages as escaped single-quoted strings, and flags as bare true or false. No state
 * is kept between calls.
 */
package zl.sdk.iap;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;

import zl.sdk.ZLSDK;

public class PurchaseEventListener {
    private static final String TAG = PurchaseEventListener.class.getSimpleName();
    /**
     * Receiver prefixed to every generated call, so JS must define each method named in the calls
     * below on this object.
     */
    private static final String _jsHandleClass = "window.PluginIAP";

    /**
     * Base64.DEFAULT breaks its output into 76-character lines and ends it with a newline.
     * Removing every newline keeps the value on one line inside the quoted literal, and the Base64
     * alphabet holds no quote or backslash. JS must decode the value and then parse the JSON.
     */
    private String encodeBase64(String payload) {
        return Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).replace("\n", "");
    }

    // Escapes text for use inside a single-quoted JS string literal.
    private String escapeJs(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first, because escaping the quote first would let its added
        // backslash be doubled too. For example, a'b becomes a\'b, while the reversed order would
        // yield a\\'b and close the literal early. A null input stays null, so String.format
        // writes the text null into the call.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void onInitialized(final boolean isSuccess) {
        ZLSDK.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The flag is written unquoted so JS receives a boolean, e.g.
                // window.PluginIAP.onInitialized(true);.
                String payload = String.format("%s.onInitialized(%s);", _jsHandleClass, isSuccess ? "true" : "false");
                Cocos2dxJavascriptJavaBridge.evalString(payload);
            }
        });
    }

    public void onProductRequestSuccess(final JSONArray products) {
        ZLSDK.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.onProductRequestSuccess('%s');", _jsHandleClass, encodeBase64(products.toString())));
            }
        });
    }

    public void onProductRequestFailure(final String description) {
        ZLSDK.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.onProductRequestFailure('%s');", _jsHandleClass, escapeJs(description)));
            }
        });
    }

    public void onSuccess(final IAPProduct product) {
        ZLSDK.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // If product.toJson throws, the exception is swallowed and no JS callback is sent
                // for this event; onFailure, onRestored, onCanceled and onConsumed behave the same
                // way.
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.onSuccess('%s');", _jsHandleClass, encodeBase64(product.toJson().toString())));
                } catch (JSONException ignored) {
                }
            }
        });
    }

    public void onFailure(final IAPProduct product, final String message) {
        ZLSDK.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.onFailure('%s', '%s');", _jsHandleClass, encodeBase64(product.toJson().toString()), escapeJs(message)));
                } catch (JSONException ignored) {
                }
            }
        });
    }

    public void onRestored(final IAPProduct product) {
        ZLSDK.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.onRestored('%s');", _jsHandleClass, encodeBase64(product.toJson().toString())));
                } catch (JSONException ignored) {
                }
            }
        });
    }

    public void onCanceled(final IAPProduct product) {
        ZLSDK.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.onCanceled('%s');", _jsHandleClass, encodeBase64(product.toJson().toString())));
                } catch (JSONException ignored) {
                }
            }
        });
    }

    public void onPurchaseHistory(final JSONArray historyList) {
        ZLSDK.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.onPurchaseHistory('%s');", _jsHandleClass, encodeBase64(historyList.toString())));
            }
        });
    }

    public void onRestoreComplete(final boolean success, final String message) {
        ZLSDK.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // success goes as a bare boolean and message as an escaped string; PurchaseManager
                // passes an empty message with true.
                Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.onRestoreComplete(%s, '%s');", _jsHandleClass, success ? "true" : "false", escapeJs(message)));
            }
        });
    }

    /**
     *
     * @param product 成功的产品信息
     * @param message 不为空的话，表示失败。
     */
    public void onConsumed(final IAPProduct product, final String message) {
        ZLSDK.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The product travels Base64-encoded and the message escaped; PurchaseManager
                    // passes "" only when the consume response has status 0.
                    Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.onConsumed('%s', '%s');", _jsHandleClass, encodeBase64(product.toJson().toString()), escapeJs(message)));
                } catch (JSONException ignored) {
                }
            }
        });
    }
}
