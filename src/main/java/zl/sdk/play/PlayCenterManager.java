/*
 * Exposes leaderboards, achievements, sign-in and saved games to the script side through static
 * methods that forward to private methods on one instance, which getInstance creates and registers
 * with ZLSDK. init must run first: it parses a JSON config into name-to-id maps, and the score,
 * step and leaderboard calls look names up there, doing nothing for names not found. Most service
 * calls go through ZLSDK.runOnMainThread, and results go back through the PlayCenterEventListener
 * that setListener creates and also hands to the saved-game helper. Sign-in state, player id and
 * display name are cached in fields that the getters return without asking the service again.
 */
package zl.sdk.play;

import W0.k_2;
import W0.l_2;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import b1.a_2;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r1.f_2;
import r1.g_2;

import zl.sdk.ZLListener;
import zl.sdk.ZLSDK;

public class PlayCenterManager implements ZLListener
{
    private static final String TAG = "PlayCenterManager";

    /**
     * Null until setListener runs, and every result path checks it, so results that come in before
     * then are never reported to JavaScript.
     */
    private PlayCenterEventListener mEventListener = null;

    /**
     * Leaderboard name to id, filled by _init. A later init clears it first, and a duplicate name
     * keeps the id of the last entry.
     */
    private HashMap<String, String> mProductMapLeaderboards         = new HashMap<String, String>();
    /**
     * Achievement name to id, filled and cleared the same way as the leaderboard map.
     */
    private HashMap<String, String> mProductMapAchievements         = new HashMap<String, String>();
    /**
     * Set true only in initCallbackInfoPlayer and false by _signout or a failed check; _signin and
     * both check callbacks read it to avoid repeating sign-in work.
     */
    private boolean                 _isAuthenticated            = false;
    /**
     * Both player fields stay empty until a player lookup succeeds and are reset to empty by
     * _signout.
     */
    private String                  _playerId                   = "";
    private String                  _playerDisplayName          = "";


    /**
     * Created by the first getInstance call, which also registers it with ZLSDK.
     */
    private static PlayCenterManager sInstance = null;


    // =========================================================================
    // @SavedGame
    // =========================================================================
    private PlayCenterSavedGame mSavedGame              = null;



    // =========================================================================
    private void _doSetSteps(final String name, final int steps)
    {
        // An unknown name returns here with no callback at all, so the script side never gets
        // onAchievementStep for it.
        String achievementId = mProductMapAchievements.get(name);
        if( achievementId == null )
            return;

        // The step count goes unchanged to b on the object from k_2.a; success reports the same
        // steps back and failure reports 0, which the listener turns into 'Error'.
        k_2
            .a(getActivity())
            .b(achievementId, steps)
            .h(new g_2<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if( mEventListener != null ) {
                        mEventListener.onSetSteps(name, steps);
                        Log.d(TAG, "onSetSteps ok");
                    }
                }
            })
            .f(new f_2() {
                @Override
                public void onFailure(Exception e) {
                    if( mEventListener != null ) {
                        mEventListener.onSetSteps(name, 0);
                        Log.d(TAG, "onSetSteps error : " + e.toString());
                    }
                }
            });
    }

    // =========================================================================
    private void _doShowAchievements()
    {
        // The activity is captured once so the success handler starts the intent on the same
        // activity the request was made with.
        final Activity activity = getActivity();
        // Only a success handler is attached, so a failure shows no screen and sends no callback.
        k_2
            .a(activity)
            .a()
            .h(new g_2<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    // Request code 9003 comes back through onActivityResult, which passes it to
                    // the saved-game helper like any other code.
                    activity.startActivityForResult(intent, 9003);
                }
            });
    }


    // =========================================================================
    private void _doShowAllLeaderboards()
    {
        final Activity activity = getActivity();
        k_2
            .c(activity)
            .a()
            .h(new g_2<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    // Both the all-leaderboards screen and the single-leaderboard screen use
                    // request code 9004.
                    activity.startActivityForResult(intent, 9004);
                }
            });
    }


    // =========================================================================
    private void _doShowLeaderboard(final String name)
    {
        // A name missing from the config returns quietly: no screen opens and nothing is reported.
        String leaderboardId = mProductMapLeaderboards.get(name);
        if( leaderboardId == null )
            return;

        final Activity activity = getActivity();
        k_2
            .c(activity)
            .c(leaderboardId)
            .h(new g_2<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    activity.startActivityForResult(intent, 9004);
                }
            });
    }


    // =========================================================================
    private void _doSubmitScore(final String name, final int score)
    {
        // Resolves the name through the leaderboard map and returns without a callback when it is
        // unknown.
        String leaderboardId = mProductMapLeaderboards.get(name);
        if( leaderboardId == null )
            return;

        k_2
            .c(getActivity())
            .b(leaderboardId, score)
            .h(new g_2<a_2>() {
                // The a_2 result is not read; only the score passed in is reported back.
                @Override
                public void onSuccess(a_2 scoreResult) {
                    if( mEventListener != null ) {
                        mEventListener.onScoreSubmitted(name, score);
                        Log.d(TAG, "onScoreSubmitted ok");
                    }
                }
            })
            .f(new f_2() {
                @Override
                public void onFailure(Exception e) {
                    if( mEventListener != null ) {
                        // Failure is signalled by sending 0 as the score.
                        mEventListener.onScoreSubmitted(name, 0);
                        Log.d(TAG, "onScoreSubmitted error : " + e.toString());
                    }
                }
            });
    }


    // =========================================================================
    private String  _getPlayerId()
    {
        return _playerId;
    }


    // =========================================================================
    private String  _getPlayerName()
    {
        return _playerDisplayName;
    }


    // =========================================================================
    private String _getStringSavedGameForKey(String key)
    {
        // Gives the empty string when there is no saved-game helper.
        return (mSavedGame != null)
            ? mSavedGame.getStringSavedGameForKey( key )
            : "";
    }


    // =========================================================================
    private void    _init(String data)
    {
        // do { } while (false) runs its body once and lets the catch block break past the success
        // steps.
        do
        {
            try
            {
                // Expected shape:
                // {"android":{"playcenter":{"leaderboards":[{"name":..,"id":..}],"achievements":[..]}}}.
                // The android and playcenter objects are required and throw when missing, while
                // both arrays are optional.
                JSONObject jsonObj      = new JSONObject(data);
                JSONObject android      = jsonObj.getJSONObject("android");
                JSONObject playcenter   = android.getJSONObject("playcenter");

                JSONArray leaderboards   = playcenter.optJSONArray("leaderboards");
                JSONArray achievements  = playcenter.optJSONArray("achievements");


                // Clearing happens only after the required objects have parsed, so a config
                // without android keeps the previous maps; an error inside an entry leaves them
                // partly filled.
                mProductMapLeaderboards.clear();
                mProductMapAchievements.clear();

                // A missing array skips its loop; for example, a single entry
                // {"name":"best","id":"L1"} leaves the map as {best=L1}.
                for(int i = 0; leaderboards != null && i < leaderboards.length(); i++)
                {
                    JSONObject  leaderboard = leaderboards.getJSONObject(i);
                    // getString throws when an entry lacks name or id, which ends the rest of the
                    // parse in the catch block.
                    String      name        = leaderboard.getString("name");
                    String      leaderboardId    = leaderboard.getString("id");

                    mProductMapLeaderboards.put(name, leaderboardId);
                }

                for(int i = 0; achievements != null && i < achievements.length(); i++)
                {
                    JSONObject achievement  = achievements.getJSONObject(i);
                    String      name        = achievement.getString("name");
                    String      achievementId    = achievement.getString("id");

                    mProductMapAchievements.put(name, achievementId);
                }
            }
            catch(JSONException e)
            {
                // Without a listener, initialization goes on despite the parse error
                if( mEventListener != null ) {
                    // With a listener, the failure is reported and break skips the l_2 call, the
                    // true report and the posted login check.
                    mEventListener.onInitialized(false);
                    Log.d(TAG, "onInitialized false : " + e.toString());
                    break;
                }
            }

            // Receives the context from ZLSDK and runs before the login check is posted.
            l_2.a(ZLSDK.getContext());

            if( mEventListener != null ) {
                mEventListener.onInitialized(true);
                Log.d(TAG, "onInitialized true");
            }

            // The login check is posted through ZLSDK.runOnMainThread rather than run inline, and
            // it may report 1001 before signin has ever been called.
            ZLSDK.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    initCallbackLogin();
                }
            });

        } while (false);
    }


    // =========================================================================
    private boolean _isSignedIn()
    {
        return _isAuthenticated;
    }

    // =========================================================================
    private void    _loadGameDataSaved()
    {
        if( mSavedGame != null )
            mSavedGame.loadGameDataSaved();
    }

    // =========================================================================
    private void    _saveDataGameSaved()
    {
        if( mSavedGame != null )
            mSavedGame.saveDataGameSaved();
    }

    // =========================================================================
    private void    _setListener()
    {
        // Only the first call creates the listener, so later calls have no effect. The saved-game
        // helper gets the same object so its results reach the same JavaScript object.
        if( mEventListener == null ) {
            mEventListener = new PlayCenterEventListener();

            if( mSavedGame != null )
                mSavedGame.setEventListener( mEventListener );
        }
    }

    // =========================================================================
    private void    _setSteps(final String name, final int steps)
    {
        // The caller returns before the step is sent and learns the outcome only through
        // onAchievementStep.
        ZLSDK.runOnMainThread( new Runnable() {
            @Override
            public void run() {
                _doSetSteps(name, steps);
            }
        });
    }


    // =========================================================================
    private void _setStringSavedGameForKey(String key, String value)
    {
        if( mSavedGame != null )
            mSavedGame.setStringSavedGameForKey(key, value);
    }


    // =========================================================================
    private void _showAchievements()
    {
        // Deferred through ZLSDK.runOnMainThread like the other screen and submit calls.
        ZLSDK.runOnMainThread( new Runnable() {
            @Override
            public void run() {
                _doShowAchievements();
            }
        });
    }


    // =========================================================================
    private void _showAllLeaderboards()
    {
        ZLSDK.runOnMainThread( new Runnable() {
            @Override
            public void run() {
                _doShowAllLeaderboards();
            }
        });
    }


    // =========================================================================
    private void _showLeaderboard(final String name)
    {
        ZLSDK.runOnMainThread( new Runnable() {
            @Override
            public void run() {
                _doShowLeaderboard(name);
            }
        });
    }

    // =========================================================================
    private void _signin()
    {
        // When already signed in nothing is posted and no status callback is sent.
        if( !_isSignedIn() )
            ZLSDK.runOnMainThread( new Runnable() {
                @Override
                public void run() {
                    doSignin();
                }
            });
    }


    // =========================================================================
    private void _signout()
    {
        // Play Games v2 has no sign-out call: the sign-in is forgotten here and reported as a
        // failed check reports it. A later signin signs in again.
        _isAuthenticated = false;
        _playerId = "";
        _playerDisplayName = "";
        if( mEventListener != null ) {
            mEventListener.onConnectionStatusChanged(1001, "not Authenticate");
            Log.d(TAG, "onConnectionStatusChanged not Authenticate");
        }
    }


    // =========================================================================
    private void _submitScore(final String name, final int score)
    {
        // The caller returns at once; the outcome arrives later through onScoreSubmitted.
        ZLSDK.runOnMainThread( new Runnable() {
            @Override
            public void run() {
                _doSubmitScore(name, score);
            }
        });
    }

    // =========================================================================
    private void doSignin()
    {
        // Differs from initCallbackLogin only in calling a() where that method calls b(); the
        // outcome is handled the same way.
        k_2.b(getActivity()).a()
                .d(task -> {
                    // Short-circuit evaluation means task.n() is read only when task.q() is true;
                    // any other outcome sends status 1001.
                    if (task.q() && task.n().a()) {
                        // Skipping the lookup when already authenticated avoids a second 1000
                        // report.
                        if( !_isAuthenticated )
                            initCallbackInfoPlayer();
                    } else {
                        _isAuthenticated = false;
                        if( mEventListener != null ) {
                            mEventListener.onConnectionStatusChanged(1001, "not Authenticate");
                            Log.d(TAG, "onConnectionStatusChanged not Authenticate");
                        }
                    }
                });
    }


    // =========================================================================
    private Activity getActivity() {
        // Fetched from Cocos2dxHelper on every call, so each request uses whatever activity it
        // holds at that moment.
        return Cocos2dxHelper.getActivity();
    }

    // =========================================================================
    public static PlayCenterManager getInstance() {
        // Registration with ZLSDK.addListener happens only on creation, so lifecycle events and
        // activity results reach this single instance.
        if( sInstance == null ) {
            sInstance = new PlayCenterManager();
            ZLSDK.addListener( sInstance );
        }
        return sInstance;
    }

    // =========================================================================
    @SuppressWarnings("unused")
    public static String getPlayerId()
    {
        return getInstance()._getPlayerId();
    }

    // =========================================================================
    @SuppressWarnings("unused")
    public static String getPlayerName()
    {
        return getInstance()._getPlayerName();
    }


    // =========================================================================
    @SuppressWarnings("unused")
    public static String getStringSavedGameForKey(String key)
    {
        return getInstance()._getStringSavedGameForKey(key);
    }


    // =========================================================================
    @SuppressWarnings("unused")
    public static void init(String jsonParams) {
        // Must run before any name-based call, because the leaderboard and achievement maps start
        // empty.
        getInstance()._init(jsonParams);
    }

    // =========================================================================
    private void initCallbackInfoPlayer()
    {
        // On a successful task, z0() and m() of its result fill the player id and display name.
        k_2
                .d( getActivity() ).a()
                .d(task -> {
                    if( task.q() ) {
                        _playerId           = task.n().z0();
                        _playerDisplayName  = task.n().m();
                    } else {
                        Log.d(TAG, "initCallbackInfoPlayer failure : " + task.m());
                    }
                    // Set true even when the lookup failed, and in that case the id and name keep
                    // their previous values.
                    _isAuthenticated = true;
                    if( mEventListener != null ) {
                        // 1000 with "Authenticated" is the only success code sent to
                        // onConnectionStatusChanged.
                        mEventListener.onConnectionStatusChanged(1000, "Authenticated");
                        Log.d(TAG, "onConnectionStatusChanged isAuthenticated");
                    }
                });

    }

    // =========================================================================
    private void initCallbackLogin()
    {
        // Runs once from _init after a successful parse, with the same outcome handling as
        // doSignin.
        k_2.b( getActivity() ).b()
                .d( task -> {
                    if(    task.q()
                            && task.n().a() ) {
                        if( !_isAuthenticated )
                            initCallbackInfoPlayer();
                    } else {
                        _isAuthenticated = false;
                        if( mEventListener != null ) {
                            mEventListener.onConnectionStatusChanged(1001, "not Authenticate");
                            Log.d(TAG, "onConnectionStatusChanged not Authenticate");
                        }
                    }
                });
    }


    // =========================================================================
    @SuppressWarnings("unused")
    public static boolean isSignedIn()
    {
        return getInstance()._isSignedIn();
    }


    // =========================================================================
    @SuppressWarnings("unused")
    public static void loadGameDataSaved()
    {
       // Results reach JavaScript through the listener the saved-game helper received in
       // _setListener.
       getInstance()._loadGameDataSaved();
    }


    // =========================================================================
    @SuppressWarnings("unused")
    public static void saveDataGameSaved()
    {
        getInstance()._saveDataGameSaved();
    }


    // =========================================================================
    @SuppressWarnings("unused")
    public static void setListener()
    {
        // Must be called for any result to reach JavaScript, and repeated calls keep the first
        // listener.
        getInstance()._setListener();
    }


    // =========================================================================
    @SuppressWarnings("unused")
    public static void setSteps(String name, int steps)
    {
        // The step count is passed on as given, with no range check here.
        getInstance()._setSteps(name, steps);
    }


    // =========================================================================
    @SuppressWarnings("unused")
    public static void setStringSavedGameForKey(String key, String value)
    {
        getInstance()._setStringSavedGameForKey(key, value);
    }


    // =========================================================================
    @SuppressWarnings("unused")
    public static void showAchievements()
    {
        getInstance()._showAchievements();
    }

    // =========================================================================
    @SuppressWarnings("unused")
    public static void showAllLeaderboards()
    {
        getInstance()._showAllLeaderboards();
    }

    // =========================================================================
    @SuppressWarnings("unused")
    public static void showLeaderboard(String name)
    {
        getInstance()._showLeaderboard(name);
    }


    // =========================================================================
    @SuppressWarnings("unused")
    public static void signin()
    {
        getInstance()._signin();
    }


    // =========================================================================
    @SuppressWarnings("unused")
    public static void signout()
    {
        // Runs directly on the calling thread and reports 1001 right away, whether or not the
        // player was signed in.
        getInstance()._signout();
    }


    // =========================================================================
    @SuppressWarnings("unused")
    public static void submitScore(String name, int score)
    {
        getInstance()._submitScore(name, score);
    }


    // =========================================================================
    // @ZLListener
    // =========================================================================

    @Override
    public void onStart() {}

    /**
     * Lifecycle hooks need no work here.
     */
    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {}

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, including 9003 and 9004 from the show screens, goes to the
        // saved-game helper, and its return value is passed back.
        return mSavedGame != null ? mSavedGame.onActivityResult(requestCode, resultCode, data) : false;
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are never consumed here.
        return false;
    }


    // =========================================================================
    public PlayCenterManager() {
        // The saved-game helper is created with the manager, before any listener exists;
        // _setListener supplies the listener later.
        mSavedGame = new PlayCenterSavedGame();
    }

}
