/*
 * Keeps a map of string keys to string values. The map is stored as a serialized Java HashMap in a
 * snapshot named after the package name. A load runs in the background: it goes through the
 * metadata buffer, fetches each entry whose name matches, and deserializes the bytes, accepting
 * only the HashMap and String classes. The state field gates access, so get, set and save calls
 * work only after loadGameDataSaved has finished. A save serializes the map on the calling thread,
 * then in the background opens the snapshot, settles any conflict, writes the bytes and commits
 * them. Load and save results reach the listener given to setEventListener.
 */
package zl.sdk.play;

import W0.k_2;
import W0.s_2;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import d1.a_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxHelper;

import r1.b_2;
import r1.e_2;
import r1.f_2;
import r1.g_2;
import r1.i_2;

import zl.sdk.ZLSDK;

public class PlayCenterSavedGame {

	private static final String TAG="PlayCenterSavedGame";

	private PlayCenterEventListener mEventListener = null;
	
	/**
	 * States: 0 before any load and after a failed one, 3 while loading, 4 once a load has read the
	 * saved game or found none. Reads, writes and saves act only in state 4, so a failed load never
	 * lets a save replace the saved game.
	 */
	private int _stateLoadDataGameSaved = 0;
	
	private s_2 _snapshotClient = null;
	/**
	 * Created on first use from the current activity and reused after that; callers return early
	 * if it comes back null.
	 */
	private s_2 getSnapShotClient() {
		if (_snapshotClient == null) {
			_snapshotClient = k_2.e(getActivity());
		}
		return _snapshotClient ;
	}

	/**
	 * Holds the saved game values. A successful load replaces the whole map with the deserialized
	 * one, and a save serializes the whole map.
	 */
	private HashMap<String, String> _dataGameSaved = new HashMap<String, String>();

	/**
	 * Checks the open result for a conflict. If there is one, it resolves it and checks the new
	 * result by recursing with retry plus one. Starting from retry 0, resolutions run at nextRetry
	 * 1, 2 and 3. After the third, the callback gets the task even if it still reports a conflict,
	 * and saveGameDataReal then reports that as a failure.
	 */
	private void processSnapshotsClientTask(i_2<s_2.a_2> task, int retry, g_2<i_2<s_2.a_2>> callback)
	{
		final int nextRetry = retry + 1;
		s_2.a_2 ret = null;
		try {
			// If reading the result throws, ret stays null and the task goes to the callback
			// unchanged, where its own checks decide the outcome.
			ret = task.n();
		} catch (Exception e) {
			Log.d(TAG, "get task result failed:"+e.toString());
		}
		
		if (ret == null || !ret.c() || ret.a() == null) { // no conflict to resolve
			callback.onSuccess(task);
			return;
		}

		a_2 clientSnapshot = ret.a().c();
		a_2 serverSnapshot = ret.a().b();

		a_2 resolvedSnapshot;

		// Keep the snapshot with the later last-modified time; ties keep clientSnapshot.
		if (clientSnapshot.a0().Q()
				< serverSnapshot.a0().Q()) {
			resolvedSnapshot = serverSnapshot;
		} else {
			resolvedSnapshot = clientSnapshot;
		}

		// Resolve the conflict and check the result again, giving up after 3 attempts.
		_snapshotClient
		.b(ret.a().a(), resolvedSnapshot)
		.d(new e_2<s_2.a_2>() {
			@Override
			public void onComplete(i_2<s_2.a_2> task) {
				if (nextRetry < 3)
					processSnapshotsClientTask(task, nextRetry, callback);
				else
					callback.onSuccess(task);
			}
		});
	}
	
	private void doLoadGameData() {
		// Set on the calling thread before the background work starts, so a second
		// loadGameDataSaved call made in the meantime does not start another load.
		_stateLoadDataGameSaved = 3;
		
		final String name = getPackageName();
		ZLSDK.executeInBackground(new Runnable() { 
		    public void run() { 
		    	loadGameDataReal(name);
		    } 
		}); 
	}
	
	/**
	 * Opens the named snapshot and reads its contents as bytes. A read IOException yields null,
	 * which the completion handler treats as a failed load.
	 */
	private void fetchGameData(final String name) {
		Log.d(TAG, "fetchGameData : " + name);
		
		s_2 snapshotClient = getSnapShotClient();
		if (snapshotClient == null) {
			return;
		}
		snapshotClient
			.e(name, true, 3)
			.f(new f_2()  {
	        @Override
	        public void onFailure(Exception exception) {
	            Log.d(TAG, "Error while opening Snapshot : " + exception.toString());
	    		onLoadGameData(false, "Open Snapshot : " + exception.toString(), null);
	        }
			})
			.j(new b_2<s_2.a_2, byte[]>() {
		        @Override
		        public byte[] then(i_2<s_2.a_2> task) {
		            a_2 snapshot = task.n().b();
		            try {
						return snapshot.C0().S();
					} catch (IOException e) {
						return null;
					}
		        }
			})
			.d(new e_2<byte[]>() {
		        @Override
		        public void onComplete(i_2<byte[]> task) {
		            // A load counts as successful only when there is no exception, the task
		            // succeeded and the bytes are non-null. The message holds failed: plus the
		            // exception text when an exception is present.
		            final boolean ok = task.m() == null && task.q() && task.n() != null;
		            final String message = task.m() != null ? "failed:" + task.m().getMessage() :
		                    ok ? "success" : "failed";
		            onLoadGameData(ok, message, ok ? task.n() : null);
		        }
			});
	}

	private Activity getActivity() {
		return Cocos2dxHelper.getActivity();
	}
	
	private String getPackageName() {
		return Cocos2dxHelper.getPackageName();
	}
	
	/**
	 * Goes through the metadata buffer and fetches every entry whose name matches, ignoring case;
	 * an empty name matches every entry. Each fetch reports through onLoadGameData on its own, so
	 * with several matches the last one to finish decides the map and the state.
	 */
	private void loadGameDataReal(final String name) {
		Log.d(TAG, "loadGameDataReal : " + name);
		
		_stateLoadDataGameSaved = 3;
		
		s_2 snapshotClient = getSnapShotClient();
		// Returning here calls no listener and leaves the state at 3, so later loadGameDataSaved
		// calls start nothing.
		if (snapshotClient == null) {
			return;
		}
		snapshotClient.a(false)
		.d(new e_2<W0.b_2<d1.f_2>> () {
			@Override
			public void onComplete(i_2<W0.b_2<d1.f_2>> task) {
				if (!task.q() || task.n() == null) {
					onLoadGameData(false, "!task.isSuccessful() || task.getResult() == null", null);
					return;
				}
				d1.f_2 snapshotMetadataBuffer = task.n().a();
				if (snapshotMetadataBuffer == null) {
					onLoadGameData(false, "SnapshotMetadataBuffer == null", null);
					return;
				}
				
				boolean bFound = false;
				for (d1.e_2 metadata : snapshotMetadataBuffer) {
					if (name.length() == 0 || name.equalsIgnoreCase(metadata.B0())) {
						fetchGameData(metadata.B0());
						bFound = true;
					}
				}
				// Closed only after the loop has handed each matching name to fetchGameData.
				snapshotMetadataBuffer.close();
				if (!bFound) {
					// There is no saved game yet, so the empty map may be filled and saved. State 4
					// is set before the script hears of the load.
					_stateLoadDataGameSaved = 4;
					onLoadGameData(false, "not found SnapshotMetadata name=" + name, null);					
				}
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	private void onLoadGameData(Boolean ok, String msg, byte[] snapshotData) {
		if (ok) {
			// snapshotData is non-null here, because fetchGameData passes bytes only when ok is
			// true.
			ByteArrayInputStream inputStream = new ByteArrayInputStream(snapshotData);
			ObjectInputStream objectInputStream;
			try {
				objectInputStream = newSavedGameInputStream(inputStream);
				_dataGameSaved = (HashMap<String, String>) objectInputStream.readObject();
			} catch (IOException | ClassNotFoundException e) {
				ok = false;
				msg = e.toString();
			}
		}
		Log.d(TAG, "onLoadGameData error : " + msg);
		// A load that found no saved game has already set state 4.
		_stateLoadDataGameSaved = ok || _stateLoadDataGameSaved == 4 ? 4 : 0;
		mEventListener.onLoadGameData(ok , msg);
	}
	
	/**
	 * Resolves only HashMap and String. Any other class named in the stream throws
	 * InvalidClassException before it is loaded, so onLoadGameData reports the load as failed.
	 */
	private static ObjectInputStream newSavedGameInputStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String className = desc.getName();
				if (!HashMap.class.getName().equals(className) && !String.class.getName().equals(className)) {
					throw new InvalidClassException(className, "Unexpected class in saved game data");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * Opens the named snapshot, passes the result through processSnapshotsClientTask, writes data
	 * into the resolved snapshot and commits it. Each failing step reports to the listener with
	 * its own message.
	 */
	private void saveGameDataReal(final String name, final byte[] data) {
		
		s_2 snapshotClient = getSnapShotClient();
		if (snapshotClient == null) {
			return;
		}
		snapshotClient.d(name, true)
			.d(new e_2<s_2.a_2>() {
				@Override
				public void onComplete(i_2<s_2.a_2> task) {
					processSnapshotsClientTask(task, 0, new g_2<i_2<s_2.a_2>>() {
						@Override
						public void onSuccess(i_2<s_2.a_2> task) {
							if (!task.q() || task.n() == null) {
								mEventListener.onSaveGameData(false, "failed: open snapshot failed");
								return;
						    }
							// A conflict still present after the resolution attempts ends the save
							// without writing anything.
							if (task.n().c()) {
								Log.d(TAG, "onSaveGameData error : failed: process snapshot conflict failed");
					    		mEventListener.onSaveGameData(false, "failed: process snapshot conflict failed");
								return;
							}
							a_2 snapshot = task.n().b();
							if (snapshot == null) {
								mEventListener.onSaveGameData(false, "failed: snapshot == null");
								return;
							}
							snapshot.C0().m0(data);
					        d1.g_2 metadataChange = new d1.g_2.a_2().b(snapshot.a0()).a();
					        _snapshotClient.c(snapshot, metadataChange)
					        .d(new e_2<d1.e_2>() {
						        @Override
						        public void onComplete(i_2<d1.e_2> task) {
						            // An unsuccessful task gives failed, or failed: plus its
						            // exception message when there is one; a successful task gives
						            // Success.
						            final String message = !task.q() ? task.m() == null ? "failed" :
						                    "failed:" + task.m().getMessage() : "Success";
						            Log.d(TAG, "onSaveGameData error : " + message);
						    		mEventListener.onSaveGameData(task.q(), message);
						        }
					        });
						}
					});
				}
			});
	}
    

	/**
	 * Returns the empty string both before a load has finished and for a missing key, so callers
	 * cannot tell either case from a stored empty value.
	 */
	public String getStringSavedGameForKey(String key) {
		if (_stateLoadDataGameSaved ==  4) {
			String value = _dataGameSaved.get(key);
			if (value != null) {
				return value;
			}
		}
		return "";
	}
	
	/**
	 * Starts a load unless one is running or has already read the saved game or found none.
	 */
	public void loadGameDataSaved() {
		if (_stateLoadDataGameSaved ==  0) {
			doLoadGameData();
		}
	}

	/**
	 * Always returns false, leaving every activity result unhandled.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
		return false;
	}

	public void saveDataGameSaved() {
		if (_stateLoadDataGameSaved !=  4) {
			return;
		}

		final String name = getPackageName();
		// The map is serialized here on the calling thread, so the saved bytes reflect the map at
		// this call and later setStringSavedGameForKey calls do not change this save. A
		// serialization IOException is reported to the listener right away, and nothing is sent.
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream;
		try {
			objectOutputStream = new ObjectOutputStream(outputStream);
			objectOutputStream.writeObject(_dataGameSaved);
		} catch (IOException e) {
			mEventListener.onSaveGameData(false, e.toString());
			return;
		}
		
		ZLSDK.executeInBackground(new Runnable() { 
		    public void run() { 
		    	saveGameDataReal(name, outputStream.toByteArray());
		    } 
		}); 
	}
	
	/**
	 * Must be called before any load or save, since their results are delivered only through this
	 * listener.
	 */
	public void setEventListener(PlayCenterEventListener listener) {
		mEventListener = listener;
	}
	
	/**
	 * Ignored until a load has read the saved game or found none, so values set before then are
	 * dropped.
	 */
	public void setStringSavedGameForKey(String key, String value) {
		if (_stateLoadDataGameSaved !=  4) {
			return;
		}
		_dataGameSaved.put(key, value);
	}
}
