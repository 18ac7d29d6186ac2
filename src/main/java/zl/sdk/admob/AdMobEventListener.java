/*
 * Forwards ad lifecycle events to the game's JavaScript layer by building a call on
 * window.PluginAdMob and evaluating it through the Cocos2d-x bridge. Each handler posts its work
 * with ZLSDK.runOnGLThread, so evaluation happens on the GL thread rather than the caller's. Every
 * string argument passes through escapeJs before it is placed inside single quotes.
 */
package zl.sdk.admob;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import zl.sdk.ZLSDK;

public class AdMobEventListener {
	
	private static final String TAG = AdMobEventListener.class.getSimpleName();
	/**
	 * Each event becomes a call to a method of this JavaScript object.
	 */
	private static final String _jsHandleClass          = "window.PluginAdMob";

	// Escapes a value for use inside a single-quoted JavaScript string literal
	private static String escapeJs(String value)
	{
		if (value == null)
		{
			return null;
		}
		// Backslashes are doubled first so that the backslashes added for quotes and line breaks
		// are not doubled again; for example it's becomes it\'s. A null value stays null, and
		// String.format then writes it as null inside the quotes.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
	
	public void adViewDidReceiveAd(String productName)
    {
        ZLSDK.runOnGLThread(new Runnable() 
        {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.adViewDidReceiveAd('%s');", _jsHandleClass, escapeJs(productName)));
            }
        });
    }
    
    public void adViewDidFailToReceiveAdWithError(String productName, String msg)
    {
        
        ZLSDK.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.adViewDidFailToReceiveAdWithError('%s', '%s');", _jsHandleClass, escapeJs(productName), escapeJs(msg)));
            }
        });
    }
    
    public void adViewWillPresentScreen(String productName)
    {
        ZLSDK.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.adViewWillPresentScreen('%s');", _jsHandleClass, escapeJs(productName)));
            }
        });
    }
    
    public void adViewDidDismissScreen(String productName)
    {
        ZLSDK.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.adViewDidDismissScreen('%s');", _jsHandleClass, escapeJs(productName)));
            }
        });
    }
    
    public void adViewDidFailToPresentWithError(String productName, String msg)
    {
        ZLSDK.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.adViewDidFailToPresentWithError('%s', '%s');", _jsHandleClass, escapeJs(productName), escapeJs(msg)));
            }
        });
    }
    
    public void reward(final String productName, final String currency, final int amount)
    {
        ZLSDK.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Locale.ENGLISH keeps %d as plain ASCII digits for JavaScript; for example
                // reward("coin", "gold", 5) evaluates window.PluginAdMob.reward('coin', 'gold',
                // 5);.
                Cocos2dxJavascriptJavaBridge.evalString(String.format(Locale.ENGLISH, "%s.reward('%s', '%s', %d);", _jsHandleClass, escapeJs(productName), escapeJs(currency), amount));
            }
        });

    }

    public void onInitialized(final boolean success)
    {
        ZLSDK.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The flag is written unquoted, so JavaScript receives a boolean literal rather
                // than a string.
                Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.onInitialized(%s);", _jsHandleClass, success ? "true" : "false") );
            }
        });
    }
	
}
