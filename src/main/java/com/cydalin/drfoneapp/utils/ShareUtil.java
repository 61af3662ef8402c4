/*
 * Shares one file through the system chooser, using an ACTION_SEND intent that carries a content
 * URI from the app's FileProvider. Nothing happens when the file does not exist. Any error, such
 * as a path outside the provider's configured folders, is logged instead of thrown.
 */
package com.cydalin.drfoneapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareUtil {

    public enum ShareType {
        all, video, text, image, audio
    }

    /**
     * Shares the file at the given path through a chooser.
     */
    public static void share(Context context, String path, ShareType type) {
        try {
            File file = new File(path);
            if (file.exists()) {
                Intent share = new Intent(Intent.ACTION_SEND);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(context, "com.cydalin.drfoneapp.provider", file);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    Uri uri = FileProvider.getUriForFile(context, "com.cydalin.drfoneapp.provider", file);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                }

                String ty = (type == ShareType.all ? "*" : type.name()) + "/*";
                share.setType(ty);
                // setFlags replaces every flag set so far, including the read grant added above,
                // so the next line adds the grant again; NEW_TASK lets a non-Activity context
                // start the chooser.
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(share, "Share"));
            }
        } catch (Throwable t) {
            Log.e("ShareUtil", "Unable to share file: " + path, t);
        }
    }
}
