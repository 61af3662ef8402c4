/*
 * Static logging settings and shortcuts: log, error and info pass a priority and the shared tag to
 * the full log method, which forwards the global loggable flag and a depth of 4 to write.
 */
package app.util3;

import android.util.Log;

import java.text.Format;
import java.text.SimpleDateFormat;

public class Logger {
	public static final Format timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ");
	public static final String lineSeparator = System.getProperty("line.separator");
	/**
	 * Letters follow the order of android.util.Log priorities, VERBOSE (2) through ASSERT (7).
	 */
	public static final char[] levelChars = {'V', 'D', 'I', 'W', 'E', 'A'};

	/**
	 * Null until set; every shortcut passes this value as it is.
	 */
	public static String tag = null;
	public static boolean loggable = false;
	public static boolean writeToFile = false;
	/**
	 * VERBOSE is the lowest Log priority.
	 */
	public static int level = Log.VERBOSE;

	public static String filePath = null;
	/**
	 * Starts as the platform line separator read at class load.
	 */
	public static String newline = lineSeparator;

	public static void log(int level, String tag, Object msg, Object... args) {
		write(level, Logger.loggable, tag, 1 + 3, msg, args);
	}

	public static void write(int level, boolean loggable, String tag, int depth, Object msg, Object... args) {

	}

	public static void log(Object msg) {
		log(Log.DEBUG, tag, msg);
	}

	public static void error(Object msg) {
		log(Log.ERROR, tag, msg);
	}

	public static void info(Object msg) {
		log(Log.INFO, tag, msg);
	}

	public static void logThrowable(Throwable tr) {

	}
}
