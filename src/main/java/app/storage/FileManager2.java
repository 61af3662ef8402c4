package app.storage;

import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.cydalin.webserver.entity.FileBean;
import com.cydalin.webserver.entity.ResponseBean;

import app.util3.ResponseFactory;
import web.files.FileWebHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's files as the file web server shows them. A path is given from the root of the
 * shared storage ("/DCIM/a.jpg"); folders are listed, made and deleted, and the pictures and
 * videos of the media store are read a page at a time.
 */
public class FileManager2 {

    public static ScanState scanState = new ScanState();

    public final Context context;

    public FileManager2(Context context) {
        this.context = context;
    }

    public String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static File getFile(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** Folders first, then files, each by name. */
    public static List<FileBean> queryFiles(String path) {
        List<FileBean> list = new ArrayList<>();
        File[] children = getFile(path).listFiles();
        if (children == null) {
            return list;
        }
        String parent = path.endsWith("/") ? path : path + "/";
        for (File child : children) {
            list.add(new FileBean(child, parent + child.getName()));
        }
        Collections.sort(list, (a, b) -> a.dir != b.dir ? (a.dir ? -1 : 1) : a.name.compareToIgnoreCase(b.name));
        return list;
    }

    public static ArrayList<Map<String, String>> queryImages(String page, String pageSize) {
        Cursor cursor = queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (cursor == null) {
            return null;
        }
        scanState.imageCount = cursor.getCount();
        return readPage(cursor, page, pageSize);
    }

    public static ArrayList<Map<String, String>> queryVideos(String page, String pageSize) {
        Cursor cursor = queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        if (cursor == null) {
            return null;
        }
        scanState.videoCount = cursor.getCount();
        return readPage(cursor, page, pageSize);
    }

    private static Cursor queryMedia(Uri table) {
        try {
            return FileWebHandler.appContext.getContentResolver().query(table,
                    new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED},
                    null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (Exception e) {
            return null;
        }
    }

    /** Pages count from 1; without a page or its size ("null") the whole list is read. */
    private static ArrayList<Map<String, String>> readPage(Cursor cursor, String page, String pageSize) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        try {
            int size = Integer.MAX_VALUE;
            int first = 0;
            try {
                size = Integer.parseInt(pageSize);
                first = (Integer.parseInt(page) - 1) * size;
            } catch (NumberFormatException ignored) {
            }
            if (first >= 0 && cursor.moveToPosition(first)) {
                do {
                    String data = cursor.getString(0);
                    Map<String, String> item = new HashMap<>();
                    item.put("path", data != null && data.startsWith(root) ? data.substring(root.length()) : data);
                    item.put("name", cursor.getString(1));
                    item.put("size", cursor.getString(2));
                    item.put("time", cursor.getString(3));
                    list.add(item);
                } while (list.size() < size && cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static ResponseBean deleteDir(String path) {
        return done(deleteAll(getFile(path)), "delete failed");
    }

    private static boolean deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        return file.delete();
    }

    public static ResponseBean deleteFile(String path) {
        return done(getFile(path).delete(), "delete failed");
    }

    /**
     * Deletes a picture or video through the media store. When the store wants the user's consent
     * (the item is another app's), the listener gets the request and this returns null: the
     * answer comes later in scanState's state.
     */
    public static ResponseBean deleteMedia(String path, ScanState.MediaListener listener, String uri) {
        Context context = FileWebHandler.appContext;
        ContentResolver resolver = context.getContentResolver();
        Uri table = "/i/del/video".equals(uri) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri item = null;
        try (Cursor cursor = resolver.query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{getFile(path).getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                item = ContentUris.withAppendedId(table, cursor.getLong(0));
            }
        } catch (Exception ignored) {
        }
        if (item == null) {
            return deleteFile(path);
        }
        try {
            return done(resolver.delete(item, null, null) > 0, "delete failed");
        } catch (SecurityException e) {
            IntentSender consent;
            if (Build.VERSION.SDK_INT >= 30) {
                consent = MediaStore.createDeleteRequest(resolver, Collections.singletonList(item)).getIntentSender();
            } else if (e instanceof RecoverableSecurityException) {
                consent = ((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender();
            } else {
                return done(false, "delete failed");
            }
            scanState.setState("");
            listener.requestUserAction(context.getPackageName(), item, consent);
            return null;
        }
    }

    public static ResponseBean createDir(String path, String dirName) {
        File dir = new File(getFile(path), dirName);
        return done(!dir.exists() && dir.mkdirs(), "folder not created");
    }

    private static ResponseBean done(boolean success, String failure) {
        ResponseBean bean = ResponseFactory.newResponseBean();
        return success ? bean : bean.setState(-1).setInfo(failure);
    }

    /**
     * What the web pages read between requests: the media counts of the last queries, the
     * answer to a deletion that waits for the user ("1" done, "-1" failed, "-2" refused), and the
     * folder that uploads go to.
     */
    public static class ScanState {
        public int imageCount;
        public int videoCount;
        public volatile String state = "";
        public String uploadPath = "/" + Environment.DIRECTORY_DOWNLOADS + "/WiFiTransfer";

        public int getImageCount() {
            return imageCount;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getUploadPath() {
            return uploadPath;
        }

        /** Gets the media store's request for the user's consent. */
        public interface MediaListener {
            void requestUserAction(String packageName, Uri uri, IntentSender intentSender);
        }
    }
}
