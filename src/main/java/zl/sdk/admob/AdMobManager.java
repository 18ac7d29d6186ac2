/*
 * Keeps ad placements, read from a JSON config, and loads, shows and tracks them by product name.
 * `init` parses the `android.AdMob.ads` object into `mProductMap` and then runs the consent step
 * in `requestUMP`. That step leads at most once to `initAdmob`, whose completion callback reports
 * `onInitialized` and, with `_autoCache`, caches every configured product. `cache`, `show` and
 * `hide` look up a product's `type` and post the matching request or display to the main thread.
 * Load and display callbacks update the shared ad fields, the loading flags and `adBannerState`,
 * which `isAvailable` and `getStateAds` read. Events reach `mEventListener` only after
 * `setListener` has been called.
 */
package zl.sdk.admob;

import D0.c_2;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;

import i0.b_2;
import i0.d_2;
import i0.g_2;
import i0.h_2;
import i0.i_2;
import i0.l_2;
import i0.m_2;
import i0.p_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

import v0.a_2;

import v1.e_2;
import v1.f_2;

import zl.sdk.ZLListener;
import zl.sdk.ZLSDK;

public class AdMobManager implements ZLListener {
    private static final String TAG = "AdMobManager";

    /**
     * Created by the first `getInstance` call and registered with `ZLSDK` at that point, so the
     * `ZLListener` lifecycle callbacks reach the same object the static methods use.
     */
    private static AdMobManager sInstance;
    /**
     * Static, so the guard covers every path into `initializeMobileAdsSdk` for the life of the
     * process, not just one `init` call.
     */
    private static AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    private AdMobEventListener mEventListener = null;

    /**
     * Maps each key under `ads` to its config object; entries need `type` and `id`, and banner
     * entries also need `alignment`, `width` and `height`. Cleared on each `init`, so a second
     * `init` replaces the set rather than merging.
     */
    private HashMap<String, JSONObject> mProductMap = new HashMap<>();

    private boolean adInterstitialIsLoading = false;
    private boolean adRewardedIsLoading = false;
    /**
     * `requestBannerAds` moves it from 0 to 1, the banner listener moves it from 1 to 2 or back to
     * 0, `showBannerAds` moves it from 2 to 3, and `_hide` moves it from 3 to 2.
     */
    private int adBannerState = 0; // 0:inactivity, 1:loading, 2:standby, 3:showed

    private boolean _autoCache = true;

    /**
     * One slot per format, shared by every product of that type. With two interstitial products,
     * whichever loads first fills `interstitialAd`, and the other's request then returns early.
     */
    private a_2 interstitialAd = null;
    private c_2 rewardedAd = null;
    private i_2 bannerAd = null;
    private FrameLayout bannerAdsContainerView = null;

    /**
     * Lazily creates the singleton; every static entry point goes through here.
     */
    public static AdMobManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdMobManager();
            ZLSDK.addListener(sInstance);
        }
        return sInstance;
    }

    private Activity getActivity() {
        return Cocos2dxHelper.getActivity();
    }

    /**
     * Reads `android` → `AdMob` → `ads`. A missing level, or an `ads` value that is not an object,
     * throws `JSONException` before the map is fully rebuilt.
     */
    private void _init(final String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);

            JSONObject adsJson = json.getJSONObject("android").getJSONObject("AdMob").getJSONObject("ads");
            mProductMap.clear();
            Iterator<String> keys = adsJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject item = adsJson.getJSONObject(key);
                mProductMap.put(key,item);
            }

        } catch (JSONException e) {
            // The failure is reported only when a listener exists; in that branch the method
            // returns without requesting consent.
            if (mEventListener != null) {
                mEventListener.onInitialized(false);
                Log.d(TAG,"onInitialized false : " + e.toString());
                return ;
            }
        }
        // Reached after a successful parse, and also after a parse failure when no listener is
        // set.
        requestUMP();
    }

    /**
     * Idempotent: repeated calls keep the first listener instance, so events already wired to it
     * keep flowing.
     */
    private void _setListener() {
        if (mEventListener == null) {
            mEventListener = new AdMobEventListener();
        }
        Log.d(TAG,"setListener");
    }

    /**
     * Unknown names are only logged. Missing `id` or `type`, or for banners missing `alignment`,
     * `width` or `height`, ends in `adViewDidFailToReceiveAdWithError` with the JSON error
     * message.
     */
    private void _cache(final String productName) {
        Log.d(TAG, "cache : " + productName);
        if (!mProductMap.containsKey(productName)) {
            Log.d(TAG, "not found productName : " + productName);
            return ;
        }

        JSONObject product = mProductMap.get(productName);

        try {
            final String finalProductId = product.getString("id");
            String adType = product.getString("type");

            Runnable runnable = null;
            if (adType.equals("interstitial")) {
                runnable = new Runnable() {
                    public void run() {
                        requestInterstitialAds(finalProductId, productName);
                    }
                };
            } else if (adType.equals("rewarded_video")) {
                runnable = new Runnable() {
                    public void run() {
                        requestVideoAds(finalProductId, productName);
                    }
                };
            } else if (adType.equals("banner")) {
                // Read here, off the main thread's runnable, so a missing key fails before
                // anything is posted.
                String alignment = product.getString("alignment");
                final int width = product.getInt("width");
                final int height = product.getInt("height");
                runnable = new Runnable() {
                    public void run() {
                        requestBannerAds(finalProductId, productName, alignment, width, height);
                    }
                };
            } else {
                // Any type other than the three handled ones is ignored without a callback.
                return ;
            }

            // Every load request is run through `ZLSDK.runOnMainThread`, so the request methods
            // and their flags are touched from that thread.
            ZLSDK.runOnMainThread(runnable);
        } catch (JSONException e) {
            final String msg = e.getMessage();
            Log.i(TAG, msg);
            if (mEventListener != null) {
                mEventListener.adViewDidFailToReceiveAdWithError(productName, msg);
            }
        }
    }

    /**
     * Same lookup and type dispatch as `_cache`. Showing does nothing unless the matching slot or
     * banner state is ready; the show methods check that themselves.
     */
    private void _show(final String productName) {
        Log.d(TAG, "show : " + productName);
        if (!mProductMap.containsKey(productName)) {
            Log.d(TAG, "not found productName : " + productName);
            return ;
        }

        JSONObject product = mProductMap.get(productName);

        try {
            String adType = product.getString("type");

            Runnable runnable = null;
            if (adType.equals("interstitial")) {
                runnable = new Runnable() {
                    public void run() {
                        // Takes no product name because there is one interstitial slot; the
                        // callbacks attached at load time carry the name that loaded it.
                        showInterstitialAds();
                    }
                };
            } else if (adType.equals("rewarded_video")) {
                runnable = new Runnable() {
                    public void run() {
                        showVideoAds(productName);
                    }
                };
            } else if (adType.equals("banner")) {
                runnable = new Runnable() {
                    public void run() {
                        showBannerAds();
                    }
                };
            } else {
                return ;
            }

            ZLSDK.runOnMainThread(runnable);
        } catch (JSONException e) {
            final String msg = e.getMessage();
            Log.i(TAG, msg);
            if (mEventListener != null) {
                mEventListener.adViewDidFailToPresentWithError(productName, msg);
            }
        }
    }

    public static boolean isAvailable(final String productName) {
        return getInstance()._isAvailable(productName);
    }

    /**
     * True only for a filled interstitial or rewarded slot, or a banner in state 2. A banner
     * already showing (state 3) reports false.
     */
    private boolean _isAvailable(final String productName) {
        if (!mProductMap.containsKey(productName)) {
            Log.d(TAG, "not found productName : " + productName);
            return false;
        }

        JSONObject product = mProductMap.get(productName);

        try {
            String adType = product.getString("type");

            if (adType.equals("interstitial")) {
                if (interstitialAd != null) return true;
            } else if (adType.equals("rewarded_video")) {
                if (rewardedAd != null) return true;
            } else if (adType.equals("banner")) {
                // Only standby counts, so `isAvailable` turns false while the banner is on screen.
                if (adBannerState == 2) return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            final String msg = e.getMessage();
            Log.i(TAG, msg);
        }
        return false;
    }

    public static int getBannerHeight(final String productName) {
        return getInstance()._getBannerHeight(productName);
    }

    /**
     * The height in pixels of the ad size chosen for the banner, 0 while no banner exists.
     */
    private int _getBannerHeight(final String productName) {
        if (bannerAd == null) {
            return 0;
        }
        return bannerAd.getAdSize().b(getActivity());
    }

    public static int getStateAds(final String productName) {
        return getInstance()._getStateAds(productName);
    }

    /**
     * Full-screen types return 2 when loaded, 1 while loading, else 0, and a loaded ad wins over
     * the loading flag. Banners return `adBannerState` directly (0–3). Unknown names, unknown
     * types and JSON errors give 0.
     */
    private int _getStateAds(final String productName) {
        if (!mProductMap.containsKey(productName)) {
            Log.d(TAG, "not found productName : " + productName);
            return 0;
        }

        JSONObject product = mProductMap.get(productName);

        try {
            String adType = product.getString("type");

            if (adType.equals("interstitial")) {
                if (interstitialAd != null) return 2;
                else if (adInterstitialIsLoading) return 1;
            } else if (adType.equals("rewarded_video")) {
                if (rewardedAd != null) return 2;
                else if (adRewardedIsLoading) return 1;
            } else if (adType.equals("banner")) {
                return adBannerState;
            }
        } catch (JSONException e) {
            final String msg = e.getMessage();
            Log.i(TAG, msg);
        }
        return 0;
    }

    public static void hide(final String productName) {
        getInstance()._hide(productName);
    }

    /**
     * Only banner products react; other types return without a callback.
     */
    private void _hide(final String productName) {
        Log.d(TAG, "hide : " + productName);
        if (!mProductMap.containsKey(productName)) {
            Log.d(TAG, "not found productName : " + productName);
            return ;
        }

        JSONObject product = mProductMap.get(productName);

        try {
            String adType = product.getString("type");

            if (adType.equals("banner")) {
                ZLSDK.runOnMainThread(new Runnable() {
                    public void run() {
                        // Checked inside the runnable, so the state at execution time decides, not
                        // the state when `hide` was called.
                        if (adBannerState != 3) return;
                        adBannerState = 2;

                        // Detaches the banner view from the container but leaves the container in
                        // the view tree, so `showBannerAds` can add the same view again.
                        bannerAdsContainerView.removeAllViews();
                    }
                });
            } else {
                return ;
            }
        } catch (JSONException e) {
            final String msg = e.getMessage();
            Log.i(TAG, msg);
        }
    }

    public static void init(final String jsonString) {
        getInstance()._init(jsonString);
    }

    public static void setListener() {
        getInstance()._setListener();
    }

    public static void cache(final String productName) {
        getInstance()._cache(productName);
    }

    public static void show(final String productName) {
        getInstance()._show(productName);
    }

    private void initializeMobileAdsSdk() {
        // `getAndSet` makes the check and the set one atomic step. Both consent paths in
        // `requestUMP` may call this, and only the first passes.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        initAdmob();
    }

    private void initAdmob() {
        Log.d(TAG,"initAdmob");
        // Initialize the Mobile Ads SDK in the background
        ZLSDK.executeInBackground(new Runnable() {
            public void run() {
                MobileAds.a(getActivity(), initializationStatus -> {
                    if (mEventListener != null) {
                        mEventListener.onInitialized(true);
                        Log.d(TAG,"onInitialized true");
                    }
                    // Caching from here is fine on any thread because `_cache` posts each request
                    // to the main thread.
                    if (_autoCache) {
                        requestAds();
                    }
                });
            }
        });
    }

    /**
     * Calls `_cache` for every configured product, so each type's request guard decides whether a
     * new load actually starts.
     */
    private void requestAds() {
        Iterator<String> iter = mProductMap.keySet().iterator();
        while(iter.hasNext()){
            String key = iter.next();
            _cache(key);
        }
    }

    /**
     * Runs once per manager, because `requestBannerAds` calls it only while
     * `bannerAdsContainerView` is null. Alignment and size therefore come from the first banner
     * request and are not re-read.
     */
    private void initBannerContainer(final String BANNER_ID, final String productName, final String alignment, final int width, final int height) {
            bannerAdsContainerView = new FrameLayout(getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Any alignment string containing "top" pins the banner to the top centre; anything
            // else, including an empty string, gives bottom centre.
            if (alignment.contains("top"))
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            else
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bannerAdsContainerView.setLayoutParams(params);
            ViewGroup currentView = ZLSDK.getCurrentView();
            // With no current view, the container is created but not attached, so a banner added
            // to it later is not in the visible hierarchy.
            if (currentView != null) {
                currentView.addView(bannerAdsContainerView);
            }

            bannerAd = new i_2(getActivity());
            bannerAd.setAdUnitId(BANNER_ID);

            h_2 adSize = null;
            // Example: width 320 and height 50 take the fixed branch. Width 0 and height 50 use
            // the window width in dp. Width 0 and height 0, or any negative value, use only the
            // window width in dp through `h_2.a`.
            if (width > 0 && height > 0) {
                adSize = new h_2(width, height);
            } else if (width == 0 && height > 0) {
                adSize = h_2.d(getWindowSize(true).e(), height);
            } else {
                adSize = getWindowSize(true);
                adSize = h_2.a(getActivity(), adSize.e());
            }
            bannerAd.setAdSize(adSize);

            bannerAd.setAdListener(new d_2() {
                @Override
                public void onAdLoaded() {
                    // The state moves only from loading, so a callback arriving in any other state
                    // leaves it unchanged; the listener event is still sent.
                    if (adBannerState == 1) adBannerState = 2;
                    if (mEventListener != null) {
                        mEventListener.adViewDidReceiveAd(productName);
                    }
                }

                @Override
                public void onAdFailedToLoad(m_2 adError) {
                    if (adBannerState == 1) adBannerState = 0;
                    if (mEventListener != null) {
                        mEventListener.adViewDidFailToReceiveAdWithError(productName, adError.c());
                    }
                }
            });
    }

    /**
     * Wraps the default display's size in an `h_2`; with `inDp` true the pixel counts are divided
     * by the display density.
     */
    private h_2 getWindowSize(boolean inDp) {

        Display display = this.getActivity().getWindowManager().getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float density = metrics.density;

        // The compound assignment divides by a float and truncates back to int. For example, 1080
        // px at density 2.75 gives 392.7, stored as 392. With inDp false the raw pixel counts
        // are returned.
        if (inDp){
            widthPixels /= density;
            heightPixels /= density;
        }

        return new h_2(widthPixels, heightPixels);
    }

    private void requestBannerAds(final String BANNER_ID,final String productName, final String alignment, final int width, final int height) {
        // Only starts from state 0. Standby, showing or an outstanding load all return, so at most
        // one banner load is in flight.
        if (adBannerState > 0) return ;

        if (bannerAdsContainerView == null) {
            initBannerContainer(BANNER_ID, productName,alignment, width, height);
        }

        // The state is set before the request, so a load answered at once still moves it on.
        adBannerState = 1;
        g_2 adRequest = new g_2.a_2().g();
        bannerAd.b(adRequest);
    }

    private void showBannerAds() {
        // Requires a loaded, not yet shown banner; moving to 3 stops a second call from adding the
        // same view twice.
        if (adBannerState != 2) return ;
        adBannerState = 3;

        bannerAdsContainerView.addView(bannerAd);
    }

    private void requestInterstitialAds(final String INTERSTITIAL_ID, final String productName) {
        // Request new ad if no ad is being loaded.
        if (adInterstitialIsLoading || interstitialAd != null) {
            return;
        }
        // Set before the load call, so a `cache` arriving before the callback hits the guard
        // above.
        adInterstitialIsLoading = true;

        g_2 adRequest = new g_2.a_2().g();

        // Load an ad.
        a_2.b(getActivity(), INTERSTITIAL_ID, adRequest,
                new v0.b_2() {
                    @Override
                    public void onAdLoaded(a_2 ad) {
                        interstitialAd = ad;
                        adInterstitialIsLoading = false;
                        Log.i(TAG, "onAdLoaded");
                        // The callback created with `false` makes dismissal or a failed show clear
                        // `interstitialAd` rather than the rewarded slot.
                        ad.c(createFullScreenContentCallback(productName,false));
                        if (mEventListener != null) {
                            mEventListener.adViewDidReceiveAd(productName);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(m_2 loadAdError) {
                        String errorMessage = loadAdError.c();
                        Log.i(TAG, errorMessage);
                        interstitialAd = null;
                        adInterstitialIsLoading = false;
                        if (mEventListener != null) {
                            mEventListener.adViewDidFailToReceiveAdWithError(productName, errorMessage);
                        }
                    }
                }
        );
    }

    /**
     * `isRewardedAd` picks which slot the callback empties. A failed show clears the slot without
     * reloading; a dismissal clears it and, with `_autoCache`, calls `_cache` so the next ad is
     * requested.
     */
    private l_2 createFullScreenContentCallback(final String productName, final boolean isRewardedAd) {
        return new l_2() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "The ad was shown.");

                if (mEventListener != null) {
                    mEventListener.adViewWillPresentScreen(productName);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(b_2 adError) {
                // Clearing the slot lets the next `cache` for this type pass the request guard.
                if (isRewardedAd) {
                    rewardedAd = null;
                } else {
                    interstitialAd = null;
                }
                Log.d(TAG, "The ad failed to show.");
                if (mEventListener != null) {
                    mEventListener.adViewDidFailToPresentWithError(productName, adError.c());
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (isRewardedAd) {
                    rewardedAd = null;
                } else {
                    interstitialAd = null;
                }
                Log.d(TAG, "The ad was dismissed.");
                if (mEventListener != null) {
                    mEventListener.adViewDidDismissScreen(productName);
                }

                // `_cache` re-reads the product config, so a product removed by a later `init` is
                // only logged here.
                if (_autoCache) {
                    _cache(productName);
                }
            }
        };
    }

    private void showInterstitialAds() {
        if (interstitialAd != null) {
            interstitialAd.e(getActivity());
        }
    }

    /**
     * Does nothing when no rewarded ad is held. The slot stays filled until the full-screen
     * callback from `requestVideoAds` clears it.
     */
    private void showVideoAds(final String productName) {
        if (rewardedAd != null) {
            rewardedAd.d(getActivity(), new p_2() {
                @Override
                public void onUserEarnedReward(D0.b_2 rewardItem) {
                    Log.d("TAG", "The user earned the reward.");
                    int rewardAmount = rewardItem.a();
                    String rewardType = rewardItem.getType();

                    if (mEventListener != null) {
                        // Passes on the reward type and amount read from the item, tagged with the
                        // product name that was shown.
                        mEventListener.reward(productName, rewardType, rewardAmount);
                    }
                }
            });
        }
    }

    private void requestVideoAds(final String VIDEO_ID, final String productName) {
        // Request new ad if no ad is being loaded.
        if (adRewardedIsLoading || rewardedAd != null) {
            return;
        }
        // Mirrors the interstitial guard: the flag and the slot together keep at most one rewarded
        // load outstanding.
        adRewardedIsLoading = true;

        g_2 adRequest = new g_2.a_2().g();

        // Load an ad.
        final D0.d_2 loadCallback = new D0.d_2() {
            @Override
            public void onAdLoaded(c_2 ad) {
                rewardedAd = ad;
                adRewardedIsLoading = false;
                Log.d(TAG, "onAdLoaded");
                // The `true` flag ties this callback to `rewardedAd`, so dismissal clears that
                // slot and may trigger a reload.
                ad.c(createFullScreenContentCallback(productName, true));
                if (mEventListener != null) {
                    mEventListener.adViewDidReceiveAd(productName);
                }
            }

            @Override
            public void onAdFailedToLoad(m_2 loadAdError) {
                String errorMessage = loadAdError.c();
                Log.d(TAG, errorMessage);
                rewardedAd = null;
                adRewardedIsLoading = false;

                if (mEventListener != null) {
                    mEventListener.adViewDidFailToReceiveAdWithError(productName, errorMessage);
                }
            }
        };

        c_2.b(getActivity(), VIDEO_ID, adRequest, loadCallback);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
        // The lifecycle hooks act only once a banner has been created; the full-screen ads get no
        // lifecycle calls here.
        if(bannerAd != null) {
            bannerAd.c();
        }
    }

    @Override
    public void onResume() {
        if(bannerAd != null) {
            bannerAd.d();
        }
    }

    @Override
    public void onDestroy() {
        if(bannerAd != null) {
            bannerAd.a();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back presses and activity results for other listeners or the
        // default handling.
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Requests consent info for the activity. On success it calls `f_2.b`, whose dismissal
     * callback initializes when `consentInformation.b()` is true. The update-failure callback does
     * nothing.
     */
    private void requestUMP() {
        final Activity context = getActivity();
        v1.d_2 params = new v1.d_2.a_2()
                .a();

        final v1.c_2 consentInformation = f_2.a(context);
        consentInformation.a(
                context,
                params,
                new v1.c_2.b_2() {
                    public void onConsentInfoUpdateSuccess() {
                        f_2.b(context, new v1.b_2.a_2() {
                            public void onConsentFormDismissed(e_2 formError) {
                                // Re-checked after the form is dismissed, so initialization can
                                // happen later than the immediate check below.
                                if (consentInformation.b()) {
                                    initializeMobileAdsSdk();
                                }
                            }
                        });
                    }
                },
                new v1.c_2.a_2() {
                    public void onConsentInfoUpdateFailure(e_2 formError) {
                    }
                });


        // Checked right after the update request is made, so initialization need not wait for the
        // callbacks when `b()` already returns true; the atomic guard keeps a second call
        // harmless.
        if (consentInformation.b()) {
            initializeMobileAdsSdk();
        }
    }
}
