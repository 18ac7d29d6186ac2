/*
 * Keeps one shared instance holding the host Activity, which the static helpers use to show
 * toasts, read the device ID, check installed packages and connectivity, and open the store page.
 * init must be called with an activity before any helper runs, because each helper reaches the
 * platform through getActivity and that field starts out null.
 */
package zl.puzzle.zlSdk;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

public class ZLShareEngine {

    private static Toast currentToast;
	private static final String TAG = ZLShareEngine.class.getSimpleName();
	private static ZLShareEngine instance;

	public static void displayMessageNatives(final String message) 
	{
		// Toasts must be made on the UI thread, so the work is posted there; cancelling the
		// previous toast first makes a new message replace the old one instead of queuing behind
		// it.
		getInstance().getActivity().runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				if(currentToast != null) 
				{
					currentToast.cancel();
				}
				currentToast = Toast.makeText(getInstance().getActivity(),message, Toast.LENGTH_SHORT);
				currentToast.show();
			}
		});
	}
	
	public static String getDeviceID() 
	{
		final Activity activity = getInstance().getActivity();
		final ContentResolver cr = activity.getContentResolver();
		// The prefix is added by plain concatenation, so if the setting reads as null the result
		// is "android_idnull".
		return "android_id" + Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
	}

	public Activity getActivity() 
	{
		return myAndroidActivity;
	}

	/**
	 * The instance is created lazily on the first call, and that same instance keeps the activity
	 * passed to init.
	 */
	public static ZLShareEngine getInstance() 
	{
		if (instance == null) 
		{
			instance = new ZLShareEngine();
		}
		return instance;
	}

	public static boolean isAppInstalled(final String packageName) 
	{
		final Activity activity = getInstance().getActivity();
		final PackageManager packageManager = activity.getPackageManager();

		try 
		{
			// Only whether the lookup succeeds matters: a NameNotFoundException means the package
			// is absent and yields false.
			packageManager.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
			return true;
		} 
		catch (final PackageManager.NameNotFoundException ex) 
		{
			return false;
		}
	}

	private Activity myAndroidActivity = null;

	public void init(final Activity activity) 
	{
		this.myAndroidActivity = activity;
	}

	public static boolean tryIsInternetConnection() 
	{
		try 
		{
			final Activity activity = getInstance().getActivity();
			final ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			
			if (info != null && info.isConnectedOrConnecting()) 
			{
				return true;
			}
			return false;
		} 
		catch (final Exception e) 
		{
			// Connectivity could not be checked; assume a connection is available
			return true;
		}
	}

	public static void tryRateApp() 
	{
		try 
		{
			// The market: URI opens the store app; if no activity can handle it, the catch opens
			// the same details page over https instead.
			getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+ getInstance().getActivity().getPackageName())));
		} catch (final Exception e) {
			getInstance()
					.getActivity()
					.startActivity(
							new Intent(Intent.ACTION_VIEW, Uri
									.parse("https://play.google.com/store/apps/details?id="
											+ getInstance().getActivity()
													.getPackageName())));
		}
	}
}
