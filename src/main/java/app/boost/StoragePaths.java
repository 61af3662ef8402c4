package app.boost;

import android.os.Environment;

import com.cydalin.mobilego.GlobalApp;

import java.io.File;

public final class StoragePaths {

    /**
     * Built once at class load, so GlobalApp must already have a context before this class is
     * first touched.
     */
    public static final String cacheDbPath = String.format("/data/data/%s/databases", GlobalApp.getContext().getPackageName())
            + File.separator + "cache.db";

    public static final String cacheZipPath  = String.format("/data/data/%s/databases", GlobalApp.getContext().getPackageName())
            + File.separator + "cache1.zip";

    /**
     * 10 MiB, i.e. 10,485,760 bytes.
     */
    public static long maxCacheSize = 10 * 1024 * 1024;

    public static final String a2aDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "mobilegoA2A" + File.separator;
    public static final String secretsDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "mobilegoSecrets" + File.separator;
    public static final String foundDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "mobilegoFound" + File.separator;

}
