package com.cydalin.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.notify.FileOpenIntents;

/**
 * Opens a saved file in an app that can show it.
 */
public final class FileOpenUtil {

    public static void openFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) return;
        try {
            Intent intent;
            if (path.startsWith("content://")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(path), context.getContentResolver().getType(Uri.parse(path)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent = FileOpenIntents.createOpenIntent(context, path);
            }
            if (intent != null) context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
