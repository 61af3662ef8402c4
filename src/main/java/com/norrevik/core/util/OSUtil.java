package com.norrevik.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class OSUtil {

	/**
	 * Check if internet connection is available
	 * @param context context
	 * @return true, then internet connection is available. Otherwise, not
	 */
	public static boolean IsNetworkAvailable(Context context) {
		// A null context returns false.
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			// Returns true on the first connected network. An empty array gives false.
			for (int i = 0; i < info.length; i++) {
				if (info[i].isConnected()) {
					return true;
				}
			}
		}
		
		return false;
	}
}
