/*
 * Keeps a cached list of document, package and large files across device storage and answers
 * filtered queries from it. search() runs a full scan through the shared FileScanner when the last
 * one is older than five minutes, otherwise drops entries whose files are gone, and in both cases
 * filters the list by the requested types. During a scan each match is appended to pendingFiles by
 * scanCallback and, if it passes the current listener's filter, reported to that listener.
 * listLock guards the listener, its filter and pendingFiles; scanLock lets only one search scan or
 * prune at a time.
 */
package cache.scan;

import android.os.Build;
import android.os.Environment;

import com.cydalin.mobilego.GlobalApp;

import app.boost.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class MediaIndex {

    // Types
    public enum FileType2 {
        /**
         * Big has no extensions and is matched by size instead; buildPattern and search skip it
         * before reading its null extensions.
         */
        Apk("Apk", FileScanner.apkExtensions), Doc("Doc", FileScanner.docExtensions), Big("Big",
                null);

        public final String label;

        public final String[] extensions;

        FileType2(String label, String[] extensions) {
            this.label = label;
            this.extensions = extensions;
        }

        public String[] getExtensions() {
            return extensions;
        }
    }

    public static interface ScanListener {
        void onScanComplete(List<File> files);

        void onFileFound(File file);
    }

    public List<File> files;

    // 扫描结果的存活时间
    public long lastScanTime = 0L;
    private final static long LIVE_TIME = 5 * 60 * 1000;

    public static volatile MediaIndex instance;

    public ScanListener scanner;

    public final List<FileType2> selectedTypes = new LinkedList<MediaIndex.FileType2>();

    public Pattern pattern;

    public final LinkedList<File> pendingFiles = new LinkedList<File>();

    public final Object listLock = new Object();

    public final Object scanLock = new Object();

    public boolean scanning = false;

    public final FileScanner.FileCallback scanCallback = new FileScanner.FileCallback() {

        @Override
        public void onFile(File file) {
            // Add the file to the list
            synchronized (listLock) {
                pendingFiles.add(file);

                // Report the file to the active scan with filter, if any
                if (scanner != null) {
                    if (matchesFilter(selectedTypes, pattern, file)) {
                        scanner.onFileFound(file);
                    }
                }
            }
        }
    };

    public final FileScanner fileScanner = FileScanner.getInstance();

    public static MediaIndex getInstance() {
        if (instance == null)
            synchronized (MediaIndex.class) {
                if (instance == null)
                    instance = new MediaIndex();
            }
        return instance;
    }

    /**
     * 扫描结果是否还存活
     */
    public final boolean isScanFresh() {
        // Fresh means a scan has finished less than 300,000 ms (5 * 60 * 1000) ago; a lastScanTime
        // of 0 means no scan has run yet.
        return lastScanTime != 0 && System.currentTimeMillis() - lastScanTime < LIVE_TIME;
    }

    public final boolean matchesFilter(List<FileType2> types, Pattern pattern, File file) {
        // Tests the file name only, not the path; with Big selected, any file of at least 10 MiB
        // passes whatever its extension.
        return (types.contains(FileType2.Big) && fileScanner.isLargeFile(file)) ||
                fileScanner.matchesPattern(file.getName(), pattern);
    }

    public final List<File> filterFiles(List<FileType2> selectedTypes, List<File> allfiles) {
        List<File> files = new LinkedList<File>();
        Pattern p = buildPattern(selectedTypes);
        for (File file : allfiles) {
            if (matchesFilter(selectedTypes, p, file)) {
                files.add(file);
            }
        }

        return files;
    }

    /**
     * Builds an end-anchored alternation of every extension of the non-Big types, e.g. Apk alone
     * gives (apk)$; a list holding only Big gives ((?!))$, whose empty negative lookahead never
     * matches, so only the size test can select files.
     */
    public final Pattern buildPattern(List<FileType2> types) {
        StringBuilder builder = new StringBuilder().append("(");
        for (FileType2 type : types) {
            if (type == FileType2.Big)
                continue;

            for (String extension : type.getExtensions()) {
                builder.append(extension).append("|");
            }
        }
        // 只有 Big 时没有后缀，不需要删除末尾的"|"
        if (types.size() == 1 && types.get(0) == FileType2.Big) {
            builder.append("(?!)");
        } else {
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append(")$");
        String getPatternstr = "getPattern:" + builder.toString();
        Pattern pattern = Pattern.compile(builder.toString());
        return pattern;
    }


    /**
     * 获取扫描路径
     */
    public final List<String> getStorageRoots() {
        List<String> rootpaths;
        if (Build.VERSION.SDK_INT < 23) {
            rootpaths = StoragePaths.getStoragePaths(GlobalApp.getContext());
        } else {
            // API 23 及以上只扫描主外部存储
            rootpaths = new ArrayList<String>();
            rootpaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }

        return rootpaths;
    }

    /**
     * 文件扫描
     */
    public List<File> search(ScanListener scanListener, FileType2... filters) {
        List<File> result = null;
        // Returns null, not an empty list, when no type is requested, before touching any shared
        // state.
        if (filters == null || filters.length == 0) {
            return result;
        }

        final List<FileType2> currentfilters = new ArrayList<MediaIndex.FileType2>();
        Collections.addAll(currentfilters, filters);
        synchronized (listLock) {
            // Set the listening scanner
            scanner = scanListener;
            // A null listener leaves the previous filter in place, but scanner has just been set
            // to null, so nothing is reported.
            if (scanListener != null) {
                selectedTypes.clear();
                selectedTypes.addAll(currentfilters);
                pattern = buildPattern(selectedTypes);
            }

            // A scan is running: report the files found so far
            if (scanning && scanListener != null) {
                scanListener.onScanComplete(filterFiles(currentfilters, pendingFiles));
            }
        }

        synchronized (scanLock) {

            if (!isScanFresh()) {
                synchronized (listLock) {
                    scanning = true;
                    pendingFiles.clear();
                }

                // 精确匹配的后缀
                List<String> exts = new ArrayList<String>();
                for (FileType2 type : FileType2.values()) {
                    if (type == FileType2.Big)
                        continue;

                    exts.addAll(Arrays.asList(type.getExtensions()));
                }

                // This setting stays on the shared FileScanner singleton after the scan.
                fileScanner.setIgnoreHidden(true);
                files = fileScanner.scanPaths(getStorageRoots(), true, scanCallback, exts.toArray
                        (new String[0]));
                lastScanTime = System.currentTimeMillis();
                scanning = false;
            } else {
                // 移除无效的文件
                for (Iterator<File> it = files.iterator(); it.hasNext(); ) {
                    File file = it.next();
                    if (!file.exists()) {
                        it.remove();
                    }
                }
            }

            // Cleared so the listener stops receiving onFileFound once this search has its result.
            scanner = null;
            result = filterFiles(currentfilters, files);
        }

        return result;
    }
}
