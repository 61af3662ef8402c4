/*
 * Process-wide scanner that reads image and video entries from the MediaStore into two maps keyed
 * by display name. Each map value holds every entry sharing that name. scan, or
 * scanAllInBackground on a ThreadPools worker, refuses to run while a scan is in progress or
 * within 3 seconds of the last non-empty scan. Otherwise it checks storage permission, rebuilds
 * both maps and reports to the callback. hasCachedFile then tests a file on disk against the
 * scanned entries. setApplication must be called before scans or permission checks can read
 * anything.
 */
package app.util;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.cydalin.common.bean.AlbumDataBean;

import app.callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum AlbumScanner {

    INSTANCE;
    /**
     * True only while scan is rebuilding the maps; isScanThrottled refuses new scans while it is
     * set.
     */
    public boolean scanning = false;
    public Application application;
    /**
     * The key is the display name, so one list can hold several entries with the same name.
     */
    public final Map<String, List<AlbumDataBean>> videoAlbums = new ConcurrentHashMap<>();
    public final Map<String, List<AlbumDataBean>> imageAlbums = new ConcurrentHashMap<>();

    /**
     * Wall-clock milliseconds of the last scan that left either map non-empty. It is 0 until then,
     * so the first scan is never throttled by time.
     */
    public long lastScanTime;

    /**
     * Copies every entry of every list into a new list, so changes to the result do not touch the
     * maps.
     */
    public final Collection<AlbumDataBean> flattenAlbums(Collection<List<AlbumDataBean>> source) {
        List<AlbumDataBean> target = new ArrayList<>();
        for (List<AlbumDataBean> list : source) {
            target.addAll(list);
        }
        return target;
    }

    public Collection<AlbumDataBean> getImageAlbums() {
        return flattenAlbums(imageAlbums.values());
    }

    public Collection<AlbumDataBean> getVideoAlbums() {
        return flattenAlbums(videoAlbums.values());
    }

    /**
     * 刷新图库相册信息
     */
    public final synchronized void scanImages() {
        synchronized (imageAlbums) {
            // The map is cleared first. Readers see it empty or partly filled until the query
            // ends, and a failed query leaves it empty.
            imageAlbums.clear();
            /*获取外部存储Uri*/
            Uri uri;
            String[] projections;
            int sdkVersion = Build.VERSION.SDK_INT;
            // API 29 and up name the "external" volume explicitly; older versions use the fixed
            // EXTERNAL_CONTENT_URI.
            if (sdkVersion >= Build.VERSION_CODES.Q) {
                uri = MediaStore.Images.Media.getContentUri("external");
            } else {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            // createAlbumBean reads these columns by position, so the order path, name, size,
            // modified time must stay.
            projections = new String[]{
                    MediaStore.Images.Media.DATA,/*文件路径*/
                    MediaStore.Images.Media.DISPLAY_NAME, /*文件名称*/
                    MediaStore.Images.Media.SIZE, /*文件大小*/
                    MediaStore.Images.Media.DATE_MODIFIED, /*最后一次更改时间*/
            };
            // Any failure, including a null cursor or a missing Application, is printed and ends
            // this pass with whatever entries were already added.
            try (Cursor cursor = application.getContentResolver().
                    query(uri, projections, null, null, null)) {
                while (cursor.moveToNext()) {
                    AlbumDataBean albumDataBean = createAlbumBean(cursor, projections, false);
                    addToAlbum(imageAlbums, albumDataBean);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }

    public void scanAllInBackground(ResultCallback<Boolean> cb) {
        ThreadPools.execute(() -> doScan(cb));
    }

    private void doScan(ResultCallback<Boolean> cb) {
        scan(cb);
    }

    /***
     * 创建对象
     */
    public final AlbumDataBean createAlbumBean(Cursor cursor, String[] projections, boolean isVideo) {
        // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
        // DATE_MODIFIED is in seconds and is multiplied by 1000 into milliseconds, e.g. 5 s
        // becomes 5000 ms.
        String filePath = cursor.getString(cursor.getColumnIndexOrThrow(projections[0]));
        /*文件名称*/
        String fileName = cursor.getString(cursor.getColumnIndexOrThrow(projections[1]));
        /*文件大小*/
        long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(projections[2]));
        /*创建时间*/
        long date = cursor.getLong(cursor.getColumnIndexOrThrow(projections[3])) * 1000;
        return new AlbumDataBean(filePath, fileName, fileSize, date, isVideo);
    }

    public void scan(ResultCallback<Boolean> cb) {
        // Throttled calls still get a callback, with false instead of true.
        if (isScanThrottled()) {
            cb.onResult(false);
            return;
        }
        scanning = true;

        // Without permission both maps keep their previous contents, yet the callback still
        // reports true.
        if (hasStoragePermission()) {
            scanImages();
            scanVideos();
        }
        scanning = false;
        // Only a non-empty result starts the 3-second throttle window, so an empty scan can be
        // retried at once.
        if (!isAlbumEmpty()) {
            lastScanTime = System.currentTimeMillis();
        }
        cb.onResult(true);
    }

    /**
     * 刷新视频相册
     */
    public final synchronized void scanVideos() {
        synchronized (videoAlbums) {
            videoAlbums.clear();
            /*获取外部存储Uri*/
            Uri uri;
            String[] projections;
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= Build.VERSION_CODES.Q) {
                uri = MediaStore.Video.Media.getContentUri("external");
            } else {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            projections = new String[]{
                    MediaStore.Video.Media.DATA,/*文件路径*/
                    MediaStore.Video.Media.DISPLAY_NAME, /*文件名称*/
                    MediaStore.Video.Media.SIZE, /*文件大小*/
                    MediaStore.Video.Media.DATE_MODIFIED, /*最后一次更改时间*/
            };

            try (Cursor cursor = application.getContentResolver().query(uri, projections,
                    null, null, null)) {
                while (cursor.moveToNext()) {
                    AlbumDataBean albumDataBean = createAlbumBean(cursor, projections, true);
                    addToAlbum(videoAlbums, albumDataBean);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public final boolean isAlbumEmpty() {
        return imageAlbums.size() == 0 && videoAlbums.size() == 0;
    }

    /**
     * A null path or name counts as cached. With both maps empty, no file does.
     */
    public boolean hasCachedFile(String path, String fileName) {
        if (path == null || fileName == null) {
            return true;
        }
        if (isAlbumEmpty()) return false;
        if (containsFileInMap(imageAlbums, path, fileName)) {
            return true;
        }
        if (containsFileInMap(videoAlbums, path, fileName)) {
            return true;
        }
        return false;
    }

    /**
     * Looks up by name first. If the file at path is missing or is a directory, any entry with
     * that name counts as a match. Otherwise one entry must agree with the file on disk.
     */
    public final boolean containsFileInMap(Map<String, List<AlbumDataBean>> map, String path, String name) {
        if (!map.containsKey(name)) return false;
        List<AlbumDataBean> list = map.get(name);
        if (list == null || list.size() == 0) return false;
        File file = new File(path);
        if (isMissingFile(file)) return true;
        for (AlbumDataBean albumDataBean : list) {
            if (matchesBean(file, albumDataBean)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isMissingFile(File file) {
        return !file.exists() || file.isDirectory();
    }

    public final boolean matchesBean(File file, AlbumDataBean bean) {
        // All three must agree: size in bytes, name, and modification time to the whole second.
        return file.length() == bean.size && file.getName().equals(bean.name) && file.lastModified() / 1000 == bean.date / 1000;
    }

    /**
     * Below API 23, permissions are granted at install. API 23 to 29 need both read and write
     * external storage granted. API 30 and up need all-files access. A null Application fails the
     * runtime checks.
     */
    public final boolean hasStoragePermission() {
        boolean flag = false;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.M) {
            return true;
        }
        if (application == null) return false;
        if (sdkVersion < Build.VERSION_CODES.R) {
            flag = true;
            if (ContextCompat.checkSelfPermission(application, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(application,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                flag = false;
            }
        } else {
            /*文件管理权限*/
            if (Environment.isExternalStorageManager()) {
                flag = true;
            }
        }
        return flag;
    }


    /**
     * Appends to the list for data.name, creating it on first use. The get-then-put is not atomic,
     * and the scan callers hold the map's lock while calling it.
     */
    public final void addToAlbum(Map<String, List<AlbumDataBean>> target, AlbumDataBean data) {
        String key = data.name;
        List<AlbumDataBean> list = target.get(key);
        if (list != null) {
            list.add(data);
        } else {
            list = new ArrayList<>();
            list.add(data);
            target.put(key, list);
        }
    }

    /**
     * For example, with lastScanTime at 10,000 ms, a call at 12,500 is refused because 2,500 <
     * 3,000, and one at 13,000 goes through.
     */
    public final boolean isScanThrottled() {
        long now = System.currentTimeMillis();
        boolean ret = scanning || now - lastScanTime < 3000;
        return ret;
    }

    public synchronized void setApplication(Application app) {
        synchronized (INSTANCE) {
            this.application = app;
        }
    }

    /**
     * Removes every entry sharing the bean's name from both maps, not only this bean.
     */
    public void removeBean(AlbumDataBean bean) {
        videoAlbums.remove(bean.name);
        imageAlbums.remove(bean.name);
    }

}
