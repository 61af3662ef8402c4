package app.notify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds view and share intents for a local file path. From API 24, content URIs from the
 * FileProvider authority are used, since file URIs passed to other apps throw
 * FileUriExposedException there.
 */
public class FileOpenIntents {

    public static Intent createOpenAnyIntent(Context context, String filepath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(new File(filepath));
        } else {
            // getUriForFile throws IllegalArgumentException for a path outside the provider's
            // configured roots.
            uri = FileProvider.getUriForFile(context, "com.cydalin.drfoneapp.provider", new File(filepath));
        }
        intent.setDataAndType(uri, "*/*");

        return intent;
    }

    /**
     * Takes no context, and the data is always a file URI whatever the API level.
     */
    public static Intent createApkIntent(String filepath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(filepath));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Without FLAG_ACTIVITY_NEW_TASK, this intent must be started from an Activity context. The
     * same holds for createVideoIntent.
     */
    public static Intent createAudioIntent(Context context, String filepath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(new File(filepath));
        } else {
            uri = FileProvider.getUriForFile(context, "com.cydalin.drfoneapp.provider", new File(filepath));
        }
        intent.setDataAndType(uri, "audio/*");
        return intent;
    }

    public static Intent createChmIntent(Context context, String filepath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Always a content URI, with no API level check.
        Uri uri = FileProvider.getUriForFile(context, "com.cydalin.drfoneapp.provider", new File(filepath));
        intent.setDataAndType(uri, "application/x-chm");
        return intent;
    }

    public static Intent createImageIntent(Context context, String filepath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(new File(filepath));
        } else {
            uri = FileProvider.getUriForFile(context, "com.cydalin.drfoneapp.provider", new File(filepath));
        }
        intent.setDataAndType(uri, "image/*");
        return intent;
    }

    public static Intent createMimeIntent(Context context, String filepath, String mime) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(new File(filepath));
        } else {
            uri = FileProvider.getUriForFile(context, "com.cydalin.drfoneapp.provider", new File(filepath));
        }
        intent.setDataAndType(uri, mime);
        return intent;
    }

    /**
     * One URI per path, in list order. An empty list gives an intent with an empty stream, and one
     * unmapped path throws before any intent is built.
     */
    public static Intent createShareIntent(Context context, List<String> pathList) {
        ArrayList<Uri> uriList = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            Uri uri;
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(new File(pathList.get(i)));
            } else {
                uri = FileProvider.getUriForFile(context, "com.cydalin.drfoneapp.provider", new File(pathList.get(i)));
            }
            uriList.add(uri);
        }

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        return intent;
    }

    public static Intent createVideoIntent(Context context, String filepath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(new File(filepath));
        } else {
            uri = FileProvider.getUriForFile(context, "com.cydalin.drfoneapp.provider", new File(filepath));
        }
        intent.setDataAndType(uri, "video/*");
        return intent;
    }

    /**
     * Returns null when the file does not exist, so callers must check.
     */
    public static Intent createOpenIntent(Context context, String filepath) {
        File file = new File(filepath);
        if (!file.exists()) {
            return null;
        }
        String name = file.getName();
        // The text after the last dot. With no dot, lastIndexOf gives -1 and the whole name is
        // used. For example, "a.tar.gz" gives "gz".
        String extName = name.substring(file.getName().lastIndexOf(".") + 1).toLowerCase(Locale.getDefault());

        switch (extName) {
            case "m4a":
            case "mp3":
            case "wav":
            case "xmf":
            case "ogg":
            case "mid":
                return createAudioIntent(context, filepath);
            case "3gp":
            case "mp4":
                return createVideoIntent(context, filepath);
            case "jpg":
            case "jpeg":
            case "gif":
            case "png":
            case "bmp":
                return createImageIntent(context, filepath);
            case "apk":
                return createMimeIntent(context, filepath, "application/vnd.android.package-archive");
            case "chm":
                return createChmIntent(context, filepath);
            // The newer Office extensions share the older MIME types.
            case "docx":
            case "doc":
                return createMimeIntent(context, filepath, "application/msword");
            case "xlsx":
            case "xls":
                return createMimeIntent(context, filepath, "application/vnd.ms-excel");
            case "pptx":
            case "ppt":
                return createMimeIntent(context, filepath, "application/vnd.ms-powerpoint");
            case "pdf":
                return createMimeIntent(context, filepath, "application/pdf");
            case "txt":
                return createMimeIntent(context, filepath, "text/plain");
            default:
                return createOpenAnyIntent(context, filepath);
        }
    }

}
