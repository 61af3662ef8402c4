/*
 * Shares an existing file through the system chooser, using a content URI from the FileProvider
 * and a MIME wildcard built from the chosen share type.
 */
package scan.result;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileShareHelper {

    /**
     * The constant names become the MIME major type, so renaming one changes the shared type.
     */
    public enum ShareType {
        all,
        video,
        text,
        image,
        audio
    }

    /**
     * If the file does not exist, nothing happens. Any exception from URI creation or starting the
     * activity is swallowed, so callers get no feedback.
     */
    public static void shareFile(Context context, String filePath, ShareType shareType) {
        try {
            File file = new File(filePath);
            if(file.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.cydalin.drfoneapp.provider", file));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.cydalin.drfoneapp.provider", file));
                }

                String type = shareType.name();
                intent.setType((shareType == ShareType.all ? "*" : type) + "/*");
                // NEW_TASK lets a non-activity context start the chooser. setFlags replaces any
                // flags set earlier, including the read grant added above.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant is added again because setFlags on the previous line cleared it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(intent, "Share"));
            }
        } catch (Throwable ex) {
            // sharing is best effort; failures are ignored
        }
    }
}
