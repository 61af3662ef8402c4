/*
 * Walks directory trees in parallel and collects files whose absolute path matches a regex built
 * from name suffixes, or that are at least 10 MiB. scanPaths seeds one shared
 * ConcurrentLinkedQueue with the root directories and submits one ScanTask per processor plus one;
 * each runs scanQueue, which polls a directory, tests its children and pushes subdirectories back
 * for any worker to take. Each task keeps its own match list, and scanPaths concatenates them
 * after waiting on every Future. Matches can also be streamed to a FileCallback, whose calls are
 * serialized on this instance.
 */
package cache.scan;

import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

public class FileScanner {

    public static volatile FileScanner instance = null;

    public static final String[] imageExtensions = { "bmp", "tif", "tiff", "gif", "jpeg", "jpg",
            "png", "jiff" };

    public static final String[] audioExtensions = { "mp3", "aac", "wav", "wma", "m4a", "mpa" };

    public static final String[] videoExtensions = { "avi", "mpg", "mpeg", "asf", "mov", "wmv",
            "rm", "rmvb", "mp4" };

    public static final String[] docExtensions = { "doc", "docx", "xls", "xlsx", "ppt", "ppts",
            "wps", "dps", "et", "umd", "pdf", "txt", "ebk", "chm", "epub", "mobi" };

    public static final String[] apkExtensions = { "apk" };



    public static final List<String> imageExtList = Arrays.asList(imageExtensions);
    public static final List<String> docExtList = Arrays.asList(docExtensions);
    public static final List<String> audioExtList = Arrays.asList(audioExtensions);
    public static final List<String> videoExtList = Arrays.asList(videoExtensions);
    public static final List<String> apkExtList = Arrays.asList(apkExtensions);



    /**
     * Used only when ignoreHidden is true and tested with find() on a directory's absolute path,
     * so any occurrence excludes the directory and all below it, e.g. a path containing Catalog is
     * skipped because it contains log, as is one with a dot-prefixed segment.
     */
    public static final Pattern ignorePattern = Pattern
            .compile("[0-9a-f]{32}|Android/data|/\\.\\S+|crash|log|ROMs|cache");

    public static final String TAG = FileScanner.class.getSimpleName();

    /**
     * Unboxed in scanQueue, so it must not be set to null.
     */
    public Boolean ignoreHidden = false;

    public static FileScanner getInstance() {
        if (instance == null)
            synchronized (FileScanner.class) {
                if (instance == null)
                    instance = new FileScanner();
            }
        return instance;
    }

    /**
     * Joins the expressions into one alternation anchored at the end, e.g. apk and pdf give
     * (apk|pdf)$; null or no expressions give null, which leaves only the large-file test able to
     * select files.
     */
    public final Pattern buildPattern(String... nameRegularExpressions) {
        Pattern pattern = null;
        if (nameRegularExpressions != null && nameRegularExpressions.length != 0) {
            StringBuilder builder = new StringBuilder().append("(");
            for (String nameRegular : nameRegularExpressions) {
                builder.append(nameRegular).append("|");
            }
            // 删除最后一个"|"
            builder.deleteCharAt(builder.length() - 1).append(")$");
            System.out.println(builder.toString());
            pattern = Pattern.compile(builder.toString());
        }
        return pattern;

    }

    /**
     * 是否是大文件
     */
    public boolean isLargeFile(File f) {

        long length = f.length();
        // The threshold is 10 * 1024 * 1024 = 10,485,760 bytes; File.length() returns 0 for a
        // missing file, so such a file never counts as large.
        return length >= 10 * 1024 * 1024;
    }

    public List<File> scanPaths(List<String> paths, boolean matchLargeFile, FileCallback callback,
            String... nameRegularExpressions) {
        List<File> result = new ArrayList<File>();
        Pattern p = buildPattern(nameRegularExpressions);
        if (p != null) {
            String patternstr = p.toString();
        }

        ConcurrentLinkedQueue<File> filequeue = new ConcurrentLinkedQueue<File>();
        for (String pathname : paths) {
            String scanMessage = "scan path --- " + pathname;
            File root = new File(pathname);
            filequeue.add(root);
        }

        // One worker per processor plus one, e.g. 9 on an 8-core device; since all share the
        // queue, which worker takes which directory is decided at run time.
        int runthreadcnt = Runtime.getRuntime().availableProcessors() + 1;// 设定的线程数

        ExecutorService es = Executors.newFixedThreadPool(runthreadcnt);

        List<Future<List<File>>> futures = new ArrayList<Future<List<File>>>(runthreadcnt);

        long startTime = System.currentTimeMillis();
        String beginMessage = "scanFileSytembImpl begin --- " + startTime;

        for (int i = 0; i < runthreadcnt; i++) {
            futures.add(es.submit(new ScanTask(p, matchLargeFile, filequeue, callback)));
        }

        // Waits for each worker in turn; a failed worker or an interrupted wait is printed and its
        // matches are left out, while the others are still merged.
        for (Future<List<File>> future : futures) {
            try {
                List<File> get = future.get();
                result.addAll(get);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        long endTime = System.currentTimeMillis();
        String doneMessage = "scanFileSytembImpl done --- " + endTime;
        String timeMessage = "scanFileSytembImpl use time : " + (endTime - startTime);

        es.shutdown();
        return result;
    }

    /**
     * 扫描队列中的文件夹 和文件，适应多线程扫描
     */
    public final List<File> scanQueue(Pattern p, boolean matchLargeFile, ConcurrentLinkedQueue<File> queue,
            FileCallback callback) {
        File poll;
        int curpollnullcnt = 0;
        List<File> result = new ArrayList<File>();
        List<File> content = new ArrayList<File>();
        List<File> deepdir = new ArrayList<File>();
        while (true) {
            // 累计三次取空后结束
            if (curpollnullcnt < 3) {
                poll = queue.poll();
            } else {
                break;
            }

            if (poll == null) {
                ++curpollnullcnt;
                String pollMessage = Thread.currentThread().getName() + " poll and get null " + curpollnullcnt;
                SystemClock.sleep(50);
                continue;
            }

            File f = poll;
            deepdir.clear();
            if (f != null) {
                // listFiles() returns null for an unreadable path or one that is not a directory,
                // so such an entry is skipped; a root that is a file is therefore never itself
                // matched.
                File[] listFiles = f.listFiles();
                if (listFiles != null) {
                    for (File subf : listFiles) {
                        String fileName = subf.getAbsolutePath();
                        if (subf.isFile()) {
                            // A file is kept if large matching is on and it is large, or if the
                            // regex finds a match in its absolute path, e.g. /sdcard/report.pdf
                            // against (apk|pdf)$.
                            if ((matchLargeFile && isLargeFile(subf)) || (p != null &&
                                    matchesPattern(fileName, p))) {
                                content.add(subf);
                                if (callback != null) {
                                    notifyCallback(callback, subf);
                                }
                            }
                        } else if (subf.isDirectory()) {
                            if (ignoreHidden && ignorePattern.matcher(fileName).find()) {
                                String ignoreMessage = "ignore " + fileName;
                            } else {
                                deepdir.add(subf);
                            }
                        } else {
                            // don't know what this is
                            String unknownMessage = "not file and dir : " + fileName;
                        }
                    }
                }
            }
            // Subdirectories are gathered first and added in one batch after the listing, so other
            // workers can take them only once this directory is done.
            queue.addAll(deepdir);
        }

        result.addAll(content);

        String nullMessage = Thread.currentThread().getName() + " null at " + result.indexOf(null);
        return result;
    }

    /**
     * Synchronized on this scanner, so callback calls from several workers never run at the same
     * time.
     */
    public final synchronized void notifyCallback(FileCallback callback, File file) {
        callback.onFile(file);
    }

    public interface FileCallback {
        void onFile(File file);
    }

    public void setIgnoreHidden(Boolean ignoreHidden) {
        this.ignoreHidden = ignoreHidden;
    }

    /**
     * An inner class, so call() runs the enclosing scanner's scanQueue with that instance's
     * ignoreHidden setting.
     */
    public class ScanTask implements Callable<List<File>> {

        public final Pattern pattern;
        public final ConcurrentLinkedQueue<File> queue;
        public final FileCallback callback;
        public final boolean matchLargeFile;

        public ScanTask(Pattern p, boolean matchLargeFile, ConcurrentLinkedQueue<File> queue,
                FileCallback callback) {
            pattern = p;
            this.queue = queue;
            this.matchLargeFile = matchLargeFile;
            this.callback = callback;
        }

        @Override public List<File> call() throws Exception {
            return scanQueue(pattern, matchLargeFile, queue, callback);
        }
    }

    public boolean matchesPattern(String input, Pattern pattern) {
        return pattern != null && pattern.matcher(input).find();
    }
}
