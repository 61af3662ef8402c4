package app.recovery.file;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.room.RecoverPathDatabase;

import java.io.File;

import mt.cydalin.baselibrary.utils.FileUtils;
import recoverylist.FileItem;

/**
 * Puts a recovered file into the save folder chosen in the save dialog (under shared storage)
 * and records it in the recovery history.
 */
public class RecoverFileSaver {

    public interface RecoverCallback {
        /** path is the save folder, as the user named it. */
        void onSuccess(String path);

        void onFailure();
    }

    public static void saveToRecoveryFolder(Application application, FileItem item, RecoverCallback callback) {
        try {
            String path = RecoverPathDatabase.getSavePath();
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), path);
            if (!folder.exists() && !folder.mkdirs()) {
                callback.onFailure();
                return;
            }
            // Deleted files carry a leading dot (".trashed-1-a.jpg" keeps "trashed-1-a.jpg").
            String name = new File(item.path).getName().replaceAll("^[.]+", "");
            // A name without an extension gets the item's ("IMG_1" with ".jpg" is "IMG_1.jpg").
            int dot = name.lastIndexOf('.');
            if ((dot < 0 || dot == name.length() - 1) && !TextUtils.isEmpty(item.ext) && !name.endsWith(item.ext)) {
                name += item.ext;
            }
            File target = new File(folder, name);
            // Files under DCIM, and any the caller asks to copy, keep their original.
            if (item.copy || item.path.contains("/DCIM/")) {
                if (!FileUtils.copyFile(item.path, target.getPath())) {
                    callback.onFailure();
                    return;
                }
            } else if (!new File(item.path).renameTo(target)) {
                callback.onFailure();
                return;
            }
            RecoverHistoryDatabase.addRecord(target, item.type);
            callback.onSuccess(path);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }
}
