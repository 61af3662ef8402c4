/*
 * Java side of the native recovery library loaded in the static block. It gets an id from
 * InitSdcard, starts a scan with StartScanning, and steers the scan with control commands. Start,
 * Paused, Resume and Stop all pass the id stored by InitData, which is -1 until InitData runs.
 * Start passes the helper itself as the callback object, and onProgressUpdate turns byte-array
 * fields into Strings for the registered ProgressUpdate listener.
 */
package com.cydalin.recovery;

import android.content.Context;
import android.util.Log;

public class RecoveryHelper {
	public final String TAG = RecoveryHelper.class.getSimpleName();

	private Context context;
	private ProgressUpdate mProgressUpdate;
	public enum Status{
		unknown,running,pause,stop,
	}

	public RecoveryHelper() {

	}

	public RecoveryHelper(Context context) {
		this.context = context;
	}

	private int id = -1;
	/**
	 * Mirrors the last command: -1 before any, 0 after Start, and the control codes 1, 2 and 3
	 * after Paused, Resume and Stop.
	 */
	public int status = -1;
	public void InitData() {
		id = InitSdcard(0);
		Log.i(TAG, "InitData: " +id);
	}

	public void Paused(){
		control(1, id);
		status = 1;
	}

	public void Resume(){
		control(2, id);
		status = 2;
	}

	public void Start(int type){
		status = 0;
		StartScanning(type,id, this);
		Log.i(TAG, "Start: " );
	}

	public void Stop(){
		control(3, id);
		status = 3;
	}

	public static native String Init();

	public static native DiskInfo [] GetSdcardList();

	private native int StartScanning (int type,  int id, Object cb);

	public static native DiskInfo [] GetTrashList();

	private native int InitSdcard(int level);

	public native void control(int cmd,  int id);

	public void onProgressUpdate(byte [] path, int type, byte [] name, byte [] fullPath, long size, long time, byte [] ext, int arg8){
		// With no listener set, reports are dropped; exceptions thrown by the listener are caught
		// and printed so they do not escape this method.
		if (mProgressUpdate == null) return;
		try{
			// new String(byte[]) decodes each field with the platform default charset.
			mProgressUpdate.onProgressUpdate(new String(path), type, new String(name), new String(fullPath), size, time, new String(ext), arg8);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public void setProgressUpdate(ProgressUpdate progressUpdate) {
		mProgressUpdate = progressUpdate;
	}

	static {
		System.loadLibrary("recovery");
	}

	public interface ProgressUpdate {
		void onProgressUpdate(String path, int type, String name, String fullPath, long size, long time, String ext, int paramInt2);
	}
}
