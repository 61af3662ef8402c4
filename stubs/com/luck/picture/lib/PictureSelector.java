/*
 * Stand-in for the PictureSelector image picker library (served only from JitPack): it opens the
 * system's picture picker instead of its own gallery, and hands back the picked picture as a
 * LocalMedia whose compressed copy is a file in the app's cache. Only the members the app calls.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Activity lastActivity;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        lastActivity = activity;
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The picked pictures of a picker result, each copied into the app's cache. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri == null || lastActivity == null) {
            return result;
        }
        File copy = new File(lastActivity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".png");
        try (InputStream in = lastActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        media.setCompressPath(copy.getPath());
        result.add(media);
        return result;
    }
}
