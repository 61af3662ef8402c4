/*
 * Logging hooks with empty bodies; every call returns without effect.
 */
package app.boost;

public class LogUtil {

	public static void logInfo(String tag, String msg, String ext){
	}

	public static void logWarning(String tag, String msg, String ext){
	}

	public static void logCount(String tag, String actionID, int count){
	}
}
