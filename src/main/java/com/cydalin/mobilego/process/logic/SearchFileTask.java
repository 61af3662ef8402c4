package com.cydalin.mobilego.process.logic;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

import app.clean.model.CacheItem;
import app.clean.model.JunkType;

/**
 * Walks one storage root on the calling thread and reports what the junk scan looks for: APK
 * files, large files, empty folders and the cache folders named in the clean database. The
 * database names a cache folder by the MD5 of its path below the root (lower case, leading
 * separator); md5PathList and cacheList run in step, one CacheItem per path.
 */
public class SearchFileTask {

    /**
     * Files of at least 10 MiB count as large.
     */
    public static final long LARGE_FILE_SIZE = 10 * 1024 * 1024;

    public interface ISearchFileListener {
        void onFileFinish(File file, JunkType type, CacheItem item);
    }

    public String rootPath;
    public List<Object> md5PathList;
    public List<Object> cacheList;
    public ISearchFileListener listener;
    public volatile boolean stopped = false;

    public SearchFileTask(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setMd5PathList(List<Object> md5PathList) {
        this.md5PathList = md5PathList;
    }

    public void setCacheList(List<Object> cacheList) {
        this.cacheList = cacheList;
    }

    public void setListener(ISearchFileListener listener) {
        this.listener = listener;
    }

    public void startSearch() {
        stopped = false;
        File root = new File(rootPath);
        if (root.isDirectory()) {
            search(root);
        }
    }

    public void stopSearch() {
        stopped = true;
    }

    public void release() {
        listener = null;
        md5PathList = null;
        cacheList = null;
    }

    public final void search(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (stopped || listener == null) {
                return;
            }
            if (file.isDirectory()) {
                CacheItem cacheItem = matchCache(file);
                if (cacheItem != null) {
                    cacheItem.setSize(folderSize(file));
                    listener.onFileFinish(file, JunkType.CACHE, cacheItem);
                    continue;
                }
                String[] names = file.list();
                if (names != null && names.length == 0) {
                    listener.onFileFinish(file, JunkType.EMPTEY, null);
                    continue;
                }
                search(file);
            } else if (file.getName().toLowerCase(Locale.US).endsWith(".apk")) {
                listener.onFileFinish(file, JunkType.APK, null);
            } else if (file.length() >= LARGE_FILE_SIZE) {
                listener.onFileFinish(file, JunkType.LARAGE, null);
            }
        }
    }

    public final CacheItem matchCache(File dir) {
        if (md5PathList == null || cacheList == null || md5PathList.isEmpty()) {
            return null;
        }
        String relative = dir.getAbsolutePath().substring(new File(rootPath).getAbsolutePath().length());
        int index = md5PathList.indexOf(md5(relative.toLowerCase(Locale.US)));
        if (index < 0 || index >= cacheList.size()) {
            return null;
        }
        return (CacheItem) cacheList.get(index);
    }

    public static long folderSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, bytes));
        } catch (Exception e) {
            return "";
        }
    }
}
