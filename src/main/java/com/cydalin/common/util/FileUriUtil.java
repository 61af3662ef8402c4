package com.cydalin.common.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A content URI another app may open for a file of this app, through the app's file provider
 * (authority "<package>.provider"); null for a file outside the paths it shares.
 */
public class FileUriUtil {

    public static Uri getUriForFile(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
