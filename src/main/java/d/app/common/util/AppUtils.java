package d.app.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Looks at what the home screen holds.
 */
public class AppUtils {

    /**
     * Whether the launcher already shows an item with this title. A launcher that does not share
     * its items answers no.
     */
    public static boolean folderExists(Context context, String title) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Uri.parse("content://com.android.launcher.settings/favorites?notify=true"),
                    new String[] { "title" }, "title=?", new String[] { title }, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
