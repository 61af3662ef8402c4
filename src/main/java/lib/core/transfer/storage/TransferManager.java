package lib.core.transfer.storage;

import android.content.Context;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.storage.FileManager2;

import java.io.File;

/**
 * The storage side of the file web server: it makes the folder that uploaded files go to, and
 * hands the media store's requests for the user's consent (to delete a picture or video another
 * app made) to the screen that runs the server, and the answer back.
 */
public class TransferManager implements FileManager2.ScanState.MediaListener {

    /** The last one made, which the running server works with. */
    public static TransferManager instance;

    public final Context context;
    public Callbacks.UserActionRequester requester;
    /** The media item whose deletion waits for the user's answer. */
    public Uri pendingUri;

    public interface Callbacks {
        interface UserActionRequester {
            void requestUserAction(String packageName, Uri uri, IntentSender intentSender);
        }
    }

    public TransferManager(Context context) {
        this.context = context;
        instance = this;
    }

    public boolean createCacheDir() {
        File dir = FileManager2.getFile(FileManager2.scanState.getUploadPath());
        return dir.isDirectory() || dir.mkdirs();
    }

    @Override
    public void requestUserAction(String packageName, Uri uri, IntentSender intentSender) {
        Callbacks.UserActionRequester screen = requester;
        // with no screen to ask, the deletion fails rather than waits
        if (screen == null) {
            FileManager2.scanState.setState("-1");
            return;
        }
        pendingUri = uri;
        new Handler(Looper.getMainLooper()).post(() -> screen.requestUserAction(packageName, uri, intentSender));
    }

    /**
     * "1" when the user agreed, "-2" when not. Before Android 11 the consent only lets the app
     * delete the item, so the deletion is made again here.
     */
    public void onUserActionResult(String result) {
        if ("1".equals(result) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R && pendingUri != null) {
            try {
                result = context.getContentResolver().delete(pendingUri, null, null) > 0 ? "1" : "-1";
            } catch (Exception e) {
                result = "-1";
            }
        }
        pendingUri = null;
        FileManager2.scanState.setState(result);
    }
}
