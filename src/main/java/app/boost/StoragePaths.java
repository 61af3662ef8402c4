/*
 * Fixed paths: the cache database and zip under this package's data folder, and three folders at
 * the external storage root. All of them are computed when the class loads, so
 * GlobalApp.getContext() must already work at that point. getStoragePaths separately lists the
 * roots of the storage volumes.
 */
package app.boost;

import android.content.Context;
import android.os.Environment;

import com.cydalin.mobilego.GlobalApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StoragePaths {

    public static final String cacheDbPath = String.format("/data/data/%s/databases", GlobalApp.getContext().getPackageName())
            + File.separator + "cache.db";

    public static final String cacheZipPath  = String.format("/data/data/%s/databases", GlobalApp.getContext().getPackageName())
            + File.separator + "cache1.zip";

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes. The field is not final, so other code can change it.
     */
    public static long maxCacheSize = 10 * 1024 * 1024;

    public static final String a2aDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "mobilegoA2A" + File.separator;
    public static final String secretsDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "mobilegoSecrets" + File.separator;
    public static final String foundDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "mobilegoFound" + File.separator;

    /**
     * The root of each mounted storage volume: the app's own folder on every volume, cut at
     * "/Android/data/".
     */
    public static List<String> getStoragePaths(Context context) {
        List<String> paths = new ArrayList<String>();
        // Entries are null for volumes that are not available at the moment, so they are skipped
        // below.
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int end = path.indexOf("/Android/data/");
                // end > 0 skips a path that lacks the marker or starts with it, and the contains
                // check drops duplicate roots. For example,
                // "/storage/emulated/0/Android/data/pkg/files" gives "/storage/emulated/0".
                if (end > 0 && !paths.contains(path.substring(0, end))) {
                    paths.add(path.substring(0, end));
                }
            }
        }
        return paths;
    }
}
