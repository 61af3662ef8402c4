/*
 * Opens the system share chooser for a file path through a FileProvider content URI; a missing
 * file does nothing, and any Throwable, such as one for a path the provider does not cover, is
 * swallowed.
 */
package com.cydalin.drfoneapp.ui.picker.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareHelper {

    public enum ShareType {
        all, video, text, image, audio
    }

    public static void shareFile(Context context, String path, ShareType type) {
        try {
            File file = new File(path);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.cydalin.drfoneapp.provider", file));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.cydalin.drfoneapp.provider", file));
                }
                String typeStr = type.name();
                if (type == ShareType.all) {
                    typeStr = "*";
                }
                intent.setType(typeStr + "/*");
                // setFlags replaces the earlier flags, so the read grant is added again on the
                // next line.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, "Share");
                context.startActivity(chooser);
            }
        } catch (Throwable ignored) {

        }
    }
}
