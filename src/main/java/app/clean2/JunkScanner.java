/*
 * Finds cleanable junk and builds a tree of results grouped by CleanType. startScan runs three
 * scans at once: a worker thread counts browser history, bookmarks and thumbnails and then reads
 * each installed package's cache size; a second thread probes ad-cache paths; and the calling
 * thread walks storage roots with SearchFileTask. Every finding goes through addItem into the
 * shared typeItems map, one parent item per type, and most findings are also reported through the
 * ScanListener as they arrive. startScan blocks until the worker and ad threads finish, then
 * returns summaryItem with one child per CleanType in enum order. Setting the cancelled flag stops
 * the loops and callbacks at their next check.
 */
package app.clean2;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.cydalin.mobilego.process.logic.SearchFileTask;

import ads.cache.AdCache;
import cache.scan.CacheDbCopier;
import app.clean.AppManager;
import app.clean.HistoryCleaner;
import app.clean.model.CacheItem;
import app.clean.model.JunkType;
import app.clean.model.PrivacyDataType;
import app.clean.model2.BrowserDataType;
import app.clean.model2.CleanItem;
import app.clean.model2.CleanLevelItem;
import app.clean.model2.CleanType;
import app.clean.model2.PrivacyCleanItem;
import app.uninstall.SizeListener;

import app.boost.StoragePaths;

import app.core.module.match.PackageMatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 清理扫描抽象基类。
 *
 * <p>{@link #startScan()} 在独立线程中统计浏览器历史/书签、缩略图和系统应用缓存，
 * 同时扫描广告缓存（另起线程）和自定义路径（SearchFileTask）。
 * 扫描结果通过 {@link ScanListener#onItemFound} 逐条回调，
 * 最终按 {@link CleanType#values() CleanType 枚举顺序} 汇总到顶层 Item 返回。</p>
 *
 * <h3>子类必须实现</h3>
 * <ul>
 *   <li>{@link #getPackageMatchMode()} — 返回 PackageMatcher 模式</li>
 *   <li>{@link #publishItem(CleanItem)} — 发布扫描结果</li>
 * </ul>
 *
 * <h3>子类可重写</h3>
 * <ul>
 *   <li>{@link #onCustomScanEnd()} — 触发自定义扫描前的回调，默认空实现</li>
 * </ul>
 *
 */
public abstract class JunkScanner {

    public Context context;
    /**
     * Guards startScan against re-entry and is cleared only once the summary is built.
     */
    public boolean scanning = false;
    /**
     * Set by cancelScan; the scan loops and size callbacks read it through isCancelled.
     */
    public boolean cancelled = false;
    public Thread scanThread;
    /**
     * Holds the task for the root being searched, so cancelScan can stop that search.
     */
    public SearchFileTask searchTask;
    /**
     * Stays null when the ad scan is not started, and startScan then skips joining it.
     */
    private Thread adThread;

    /**
     * One parent item per type, shared by the worker thread, the ad thread and the search
     * callbacks, which is why it is a concurrent map.
     */
    public final ConcurrentHashMap<CleanType, CleanItem> typeItems = new ConcurrentHashMap<>();
    /**
     * APP_CACHE parents keyed by package name, filled by getOrCreateAppCache so that cache entries
     * of one package share a single parent.
     */
    public HashMap<String, CleanItem> cacheItemsByPackage = new HashMap<>();
    /**
     * Final and reused by every scan, so startScan resets its children and sizes first.
     */
    public final CleanItem summaryItem = new CleanItem();

    /**
     * Called from several threads, because each scan reports from the thread it runs on.
     */
    public ScanListener resultListener;

    /**
     * 接收逐条扫描结果和扫描完成通知。
     */
    public interface ScanListener {
        /**
         * The path argument depends on the source: a file path for files and ad caches, the
         * package name for system cache, and the cache entry's summary text for app cache.
         */
        void onItemFound(String path, CleanItem item);
        void onScanFinished();
    }

    public JunkScanner(Context context, ScanListener listener) {
        this.context = context;
        this.resultListener = listener;
    }

    // ====================================================================
    // 抽象方法
    // ====================================================================

    /**
     * 返回 PackageMatcher 匹配模式。
     *
     * @return PackageMatcher 匹配模式
     */
    public abstract int getPackageMatchMode();

    /**
     * 发布扫描结果项。
     *
     * @param item 包含类型、大小、标签等信息的扫描结果
     */
    public abstract void publishItem(CleanItem item);

    // ====================================================================
    // 钩子方法
    // ====================================================================

    /**
     * 自定义扫描触发前的回调，可重写。
     *
     * <p>默认实现为空（立即触发）。</p>
     */
    public void onCustomScanEnd() {
    }

    // ====================================================================
    // 核心扫描生命周期
    // ====================================================================

    /**
     * 触发完整扫描，并等待系统扫描线程结束。
     * 正在扫描时返回 null。
     *
     * @return 按 CleanType 枚举顺序汇总的顶层 {@link CleanItem}
     */
    public CleanItem startScan() {
        // A caller that starts a scan while one is running gets null and must handle it.
        if (scanning) return null;
        Log.i("test", "startScan ---------------");
        // Results of the previous scan are dropped before any thread adds new ones.
        typeItems.clear();
        cacheItemsByPackage.clear();
        scanning = true;
        adThread = null;
        // A later scan builds its summary afresh.
        summaryItem.children = null;
        summaryItem.size = 0;
        summaryItem.selectedSize = 0;
        // startScan waits on this latch, which covers privacy, thumbnails and system cache.
        // The ad-cache thread started below is joined after the latch.
        CountDownLatch latch = new CountDownLatch(1);
        scanThread = new Thread() {
            @Override
            public void run() {
                // The worker checks cancellation before each of its two phases, so a cancelled run
                // skips the remaining phases but still releases the latch.
                if (!isCancelled()) {
                    HistoryCleaner cleaner = HistoryCleaner.getInstance(context);
                    int browserHistory = cleaner.countByType(PrivacyDataType.BROWSER_HISTORY, null);
                    int browserBookmark = cleaner.countByType(PrivacyDataType.BROWSER_BOOKMARK, null);
                    
                    // Each count becomes a PrivacyCleanItem whose size holds the number of
                    // entries, so PRIVACY gets two children, one for history and one for
                    // bookmarks.
                    addPrivacyItem(JunkScanner.this, CleanType.PRIVACY, BrowserDataType.BROWSER_HISTORY,
                            browserHistory);
                    addPrivacyItem(JunkScanner.this, CleanType.PRIVACY, BrowserDataType.BROWSER_BOOKMARK,
                            browserBookmark);
                    // 统计缩略图
                    int thumbnails = cleaner.countThumbnails();
                    addCountItem(JunkScanner.this, CleanType.THUMBNAIL, thumbnails);

                }

                if (!isCancelled()) {
                    // This blocks the worker until every package's size callback has arrived, so
                    // the latch opens only after all system-cache items are added.
                    scanSystemCache(JunkScanner.this, context);
                }
                
                // Counting down outside both checks means startScan is released even when the run
                // was cancelled.
                latch.countDown();
                Log.i("test", "scanSystemCache end ---------------");
            }
        };
        scanThread.start();

        // The calling thread runs these steps while the worker is still busy.
        if (!isCancelled()) {
            // The ad scan and the custom-path scan run only when this returns true; otherwise
            // adThread stays null.
            if (CacheDbCopier.copyCleanDbIfNeeded(context)) {
                // This only starts the ad thread, so ad probing runs alongside the custom-path
                // search below.
                scanAdCache();
                // The hook runs after the ad thread has started and before scanCustomPaths begins.
                onCustomScanEnd();
                Log.i("test", "customScan end ---------------");
                scanCustomPaths(context);
            }
            Log.i("test", "scanDbPath end ---------------");
        }

        try {
            // The ad thread is joined only after the worker ends. If this thread is interrupted,
            // the remaining waits are skipped and the summary is built from whatever has been
            // added so far.
            latch.await();
            if (adThread != null) {
                adThread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        Log.i("test", "scan end ---------------");
        
        // 按类型顺序添加到 summaryItem，无结果的类型补空项
        for (CleanType type : CleanType.values()) {
            CleanItem item = typeItems.get(type);
            if (item == null) {
                item = new CleanItem();
                item.setType(type);
            }
            summaryItem.addChild(item);
        }

        scanning = false;
        return summaryItem;
    }

    /**
     * 取消扫描：中断系统扫描线程并停止文件搜索。
     */
    public void cancelScan() {
        // The flag is set first so that loops and callbacks already running stop at their next
        // check.
        cancelled = true;
        if (scanThread != null && scanThread.isAlive()) {
            // The interrupt breaks the latch.await in queryPackageCacheSizes, whose catch ends the
            // system-cache phase.
            scanThread.interrupt();
        }
        if (searchTask != null) {
            // Only the task for the root currently being searched is stopped.
            searchTask.stopSearch();
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    // ====================================================================
    // 线程管理
    // ====================================================================

    public boolean isCancelled() {
        return cancelled;
    }

    // ====================================================================
    // 广告缓存与系统缓存扫描
    // ====================================================================

    /**
     * 扫描广告缓存（在独立线程中运行）
     */
    public final void scanAdCache() {
        adThread = new Thread() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                // configPaths maps a relative path to a key, and titlePaths maps that key to a
                // display label.
                HashMap<String, String> configPaths = AdCache.getInstance(context).loadPaths();
                HashMap<String, String> titlePaths = AdCache.getInstance(context).loadTitles();
                // 匹配path
                List<String> scanPaths = getScanRoots(context);
                for (String scanPath : scanPaths) {
                    File parentDir = new File(scanPath);
                    if (!parentDir.exists()) {
                        continue;
                    }
                    // Roots that are missing, unreadable (listFiles returns null) or empty are
                    // skipped.
                    if (parentDir.listFiles() == null || parentDir.listFiles().length <= 0) {
                        continue;
                    }
                    // 匹配广告缓存
                    for (String relativePath : configPaths.keySet()) {
                        // Cancelling returns at once, and the items already added remain in
                        // typeItems.
                        if (isCancelled()) {
                            return;
                        }
                        // The root and the relative path are joined by plain concatenation, so the
                        // relative path must bring its own leading separator, e.g.
                        // "/storage/emulated/0" + "/a/b".
                        String fullPath = scanPath + relativePath;
                        File adFile = new File(fullPath);

                        if (adFile.exists()) {
                            String title = titlePaths.get(configPaths.get(relativePath));
                            // A path with no title gets an empty label instead of null.
                            if (title == null) {
                                title = "";
                            }
                            long size = computeSize(adFile);
                            // A path whose total size is 0, such as an empty directory, is not
                            // reported.
                            if (size > 0) {
                                CleanItem item = new CleanItem();
                                item.setLabel(title);
                                item.setPath(fullPath);
                                item.setSize(size);
                                item.setType(CleanType.AD_CACHE);
                                addItem(item);
                                if (resultListener != null) {
                                    resultListener.onItemFound(fullPath, item);
                                }
                            }
                        }
                    }
                }
                Log.i("test", "ad consume = " + (System.currentTimeMillis() - startTime));
            }
        };
        adThread.start();
    }

    /**
     * Runs synchronously on the caller's thread, which is the worker thread inside startScan.
     */
    public static void scanSystemCache(JunkScanner scanner, Context context) {
        scanner.scanSystemPackages(context);
    }

    /**
     * 将项添加到其类型的子列表。
     *
     * @param item 要添加的 CleanItem
     */
    public void addItem(CleanItem item) {
        // Every type's parent is fetched or created here, so callers never touch typeItems
        // directly.
        CleanItem item2 = getOrCreateTypeItem(item.getType());
        item.resetSelection();
        // Locking on the type's parent keeps addChild calls from the worker, ad and search threads
        // from overlapping on the same parent.
        synchronized (item2) {
            item2.addChild(item);
        }
    }

    /**
     * 通过 addItem() 将隐私项添加到收集列表
     *
     * @param scanner       扫描器实例
     * @param type          清理类型（应为 PRIVACY）
     * @param sourceType    隐私数据来源类型
     * @param size          该类型的数量
     */
    public static void addPrivacyItem(JunkScanner scanner, CleanType type, BrowserDataType sourceType, int size) {
        scanner.addTypedPrivacy(type, sourceType, size);
    }

    /**
     * 将缩略图类型项添加到收集列表
     *
     * @param scanner 扫描器实例
     * @param type    清理类型（应为 THUMBNAIL）
     * @param size    缩略图数量
     */
    public static void addCountItem(JunkScanner scanner, CleanType type, int size) {
        scanner.addTypedCount(type, size);
    }


    // ====================================================================
    // 工具方法
    // ====================================================================

    /**
     * 添加类型化计数项（如缩略图）的辅助方法
     */
    public final void addTypedCount(CleanType type, int size) {
        // The size field carries a count here, not bytes; for example, 40 thumbnails give size 40.
        CleanItem typedItem = new CleanItem();
        typedItem.setSize(size);
        typedItem.setType(type);
        addItem(typedItem);
    }

    /**
     * 添加类型化隐私清理项的辅助方法
     */
    public final void addTypedPrivacy(CleanType type, BrowserDataType sourceType, int size) {
        // As in addTypedCount, size holds the number of entries, and source records which browser
        // data it counts.
        PrivacyCleanItem privacyItem = new PrivacyCleanItem();
        privacyItem.setSize(size);
        privacyItem.setType(type);
        privacyItem.setSource(sourceType);
        addItem(privacyItem);
    }

    /**
     * 查询所有已安装包的缓存大小。
     * 在调用线程中同步执行。如果线程被中断则退出。
     *
     * @param listener 每个包测量的缓存大小回调
     * @param context  Context
     */
    public final void queryPackageCacheSizes(final SizeListener listener, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            final List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            final int size = packageInfos.size();
            // The latch gets one count per package, and each package counts down once, either in
            // its callback or right away when skipped. For example, with 120 packages and a cancel
            // after 30 requests, 90 are counted down at once and await waits only for the 30
            // callbacks.
            final CountDownLatch latch = new CountDownLatch(size);
            for (int i = 0; i < size; i++) {
                if (!isCancelled()) {
                    final PackageInfo pi = packageInfos.get(i);
                    // The size query is found by reflection on the PackageManager's runtime class.
                    // If lookup or invoke fails, the catch below ends the method without waiting.
                    pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class).
                            invoke(pm, pi.packageName, new IPackageStatsObserver.Stub() {
                                @Override
                                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                                    // The callback runs on whatever thread delivers the stats, so
                                    // the listener must tolerate being called off the scan thread.
                                    listener.onSizeComputed(pi.packageName, pStats.cacheSize);
                                    latch.countDown();
                                }
                            });
                } else {
                    latch.countDown();
                }
            }
            if (latch.getCount() != 0) {
                // cancelScan's interrupt makes this throw, and the catch below then returns.
                latch.await();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找或创建特定包的 APP_CACHE 项。
     * <p>
     * 此方法按包名存储每个包的项以避免重复。
     *
     * @param packageName Android 包名
     * @return 该包的 APP_CACHE CleanItem
     */
    public CleanItem getOrCreateAppCache(String packageName) {
        CleanItem item;
        // The first call for a package creates its APP_CACHE parent and registers it through
        // addItem; later calls return the same item. For example, two cache entries of package P
        // end up as two children of one P item.
        if (cacheItemsByPackage.containsKey(packageName)) {
            item = cacheItemsByPackage.get(packageName);
        } else {
            item = new CleanItem();
            item.setType(CleanType.APP_CACHE);
            item.setPackageName(packageName);
            cacheItemsByPackage.put(packageName, item);
            addItem(item);
        }
        return item;
    }

    /**
     * 递归计算文件或目录的总大小（字节）。
     * 对于文件返回文件长度；对于目录递归所有子项。
     *
     * @param path 要测量的文件或目录
     * @return 总大小（字节）
     */
    public long computeSize(File path) {
        // A path that does not exist counts as 0, and an unreadable directory (listFiles null)
        // adds 0. For example, a directory holding files of 100 and 200 bytes and a subdirectory
        // with one 50-byte file gives 350.
        if (path.exists()) {
            long size = 0;
            if (path.isDirectory()) {
                File[] fs = path.listFiles();
                if (fs != null) {
                    for (File f : fs) {
                        size += computeSize(f);
                    }
                }
            } else {
                size = path.length();
            }
            return size;
        }
        return 0;
    }

    /**
     * 获取扫描根目录。
     * <p>
     * Android 6.0 以下取所有存储路径，否则只取外部存储根路径。
     *
     * @param context Context
     * @return 要扫描的根路径列表
     */
    public List<String> getScanRoots(Context context) {
        List<String> roots = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            roots = StoragePaths.getStoragePaths(context.getApplicationContext());
        }else{
            roots = new ArrayList<>();
            roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }

        return roots;
    }

    /**
     * 通过 PackageMatcher 匹配已安装的包与 CacheDb。
     *
     * @return 匹配的包
     */
    public HashMap<String, List<Object>> matchInstalledPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        // The database path comes from the field context, while the package list uses the
        // parameter.
        String cacheDbPath = CacheDbCopier.getCacheDbPath(this.context);
        return PackageMatcher.getInstance(context.getApplicationContext())
                .matchPackages(packages, cacheDbPath, getPackageMatchMode());
    }
    
    public final CleanItem getOrCreateTypeItem(CleanType type) {
        CleanItem item = typeItems.get(type);
        if (item == null) {
            item = new CleanItem();
            item.setType(type);
            // If two threads race, the one whose put loses adopts the winner's item, so each type
            // keeps a single parent.
            CleanItem prev = typeItems.putIfAbsent(type, item);
            if (prev != null) {
                item = prev;
            }
        }
        return item;
    }

    public final void scanCustomPaths(final Context context) {
        HashMap<String, List<Object>> matchedPackages = matchInstalledPackages(this.context);
        // The "path" and "cache" lists from the match result are handed to each search task
        // unchanged.
        List<Object> dbPathList = matchedPackages.get("path");
        List<Object> cacheList = matchedPackages.get("cache");
        // 遍历目录，搜索文件
        List<String> roots = getScanRoots(context);
        // Cancellation is checked once before the loop; a search already running is stopped
        // through searchTask.
        if (isCancelled()) {
            return;
        }
        for (String root : roots) {
            // searchTask is reassigned for each root, so it always refers to the latest root's
            // task.
            searchTask = new SearchFileTask(root);
            searchTask.setMd5PathList(dbPathList);
            searchTask.setCacheList(cacheList);
            searchTask.setListener(searchListener);
            searchTask.startSearch();
            searchTask.release();
        }
    }

    /**
     * Maps each search result type to a CleanType: LARAGE to LARGE_FILE, APK to APK_FILE, CACHE to
     * an APP_CACHE entry under its package, and EMPTEY to UNINSTALL_REMAIN.
     */
    public SearchFileTask.ISearchFileListener searchListener = new SearchFileTask.ISearchFileListener() {
        @Override
        public void onFileFinish(File file, JunkType type, CacheItem item) {
            CleanItem cleanItem = new CleanItem();
            cleanItem.setLabel(file.getName());
            cleanItem.setPath(file.getAbsolutePath());
            cleanItem.setSize(file.length());
            switch (type) {
                case LARAGE:
                    cleanItem.setType(CleanType.LARGE_FILE);
                    addItem(cleanItem);
                    resultListener.onItemFound(cleanItem.getPath(), cleanItem);
                    break;
                case APK:
                    cleanItem.setType(CleanType.APK_FILE);
                    PackageInfo pi = AppManager.getInstance(context).getApkPackageInfo(file.getAbsolutePath());
                    // An APK that cannot be parsed falls back to its file name; for example, a
                    // broken "x.apk" gets the package name "x.apk".
                    String packageName = pi != null ? pi.packageName : file.getName();
                    cleanItem.setPackageName(packageName);
                    if (TextUtils.isEmpty(packageName)) { // 无效文件，不处理
                        return;
                    }
                    addItem(cleanItem);
                    resultListener.onItemFound(cleanItem.getPath(), cleanItem);
                    break;
                case CACHE:
                    // CACHE results carry their data in the CacheItem, not the file. Its title
                    // becomes the label, its summary the path, its sort order the level and its
                    // path the package name.
                    if (item == null) {
                        return;
                    }
                    CleanLevelItem levelItem = new CleanLevelItem();
                    final long size = item.getSize();
                    if (size <= 0) {
                        return;
                    }
                    levelItem.setType(CleanType.APP_CACHE);  // 注意设置大类为 APP_CACHE
                    levelItem.setLabel(item.getTitle());    // 显示标题
                    levelItem.setPath(item.getSummary());   // 显示描述
                    levelItem.setLevel(item.getSortOrder());
                    String packageName2 = item.getPath();
                    levelItem.setPackageName(packageName2);
                    levelItem.setSize(size);
                    // The level item is attached to its package's parent rather than going through
                    // addItem; the parent itself sits under the APP_CACHE type item.
                    CleanItem cacheApp = getOrCreateAppCache(packageName2);
                    levelItem.resetSelection();
                    cacheApp.addChild(levelItem);
                    resultListener.onItemFound(levelItem.getPath(), levelItem);
                    break;
                case EMPTEY:
                    // Zero-length leftovers are dropped.
                    if (cleanItem.getSize() <= 0) {
                        return;
                    }
                    cleanItem.setType(CleanType.UNINSTALL_REMAIN);
                    addItem(cleanItem);
                    resultListener.onItemFound(cleanItem.getPath(), cleanItem);
                    break;
            }
        }
    };

    public final void scanSystemPackages(Context context) {
        queryPackageCacheSizes(new SizeListener() {
            @Override
            public void onSizeComputed(String packageName, long cacheSize) {
                // Callbacks that arrive after a cancel are ignored, even though the latch still
                // counts them down.
                if (isCancelled()) {
                    return;
                }
                // 只记录缓存大于 12288 字节的应用
                if (cacheSize > 12288) {
                    CleanItem item = new CleanItem();
                    item.setPackageName(packageName);
                    item.setSize(cacheSize);
                    item.setType(CleanType.SYSTEM_CACHE);
                    addItem(item);
                    resultListener.onItemFound(packageName, item);
                }
            }
        }, context);
    }
}
