package cache.scan;

import android.content.Context;
import android.util.Log;

import app.boost.AppConfig;
import app.boost.FeatureStub;

import java.io.File;

/**
 * Clean database file copy process.
 */
public class CacheDbCopier
{
	/**
	 * Copy clean database to the file system if necessary.
	 */
	public synchronized static boolean copyCleanDbIfNeeded(Context context)
	{
		// The flag is cleared only after a successful copy, so a failure retries on the next call.
		// When no copy is needed the method returns true.
		if (AppConfig.isNeedCopyNewData2())
		{
			if (copyArchive(context))
			{
				AppConfig.setNeedCopyNewData2(false);
				Log.i("test", "copy clean db success !!!");
			}
			else
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Copy clean DB archive.
	 */
	public static boolean copyArchive(Context context)
	{
		String archiveFile = "cache.7z";
		String targetPath = getDatabasesPath(context);
		return FeatureStub.hasPermission(context, archiveFile, targetPath);
	}

	/**
	 * Returns the absolute path of the cache.db database file.
	 */
	public static String getCacheDbPath(Context context)
	{
		return getDatabasesPath(context) + File.separator + "cache.db";
	}

	/**
	 * Returns the path of the application's databases directory.
	 */
	public static String getDatabasesPath(Context context)
	{
		// Built by hand with no trailing separator, so getCacheDbPath() adds one.
		return String.format("/data/data/%s/databases", context.getPackageName());
	}
}
