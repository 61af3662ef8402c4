/*
 * Runs a junk scan on a background thread and turns what it finds into ProcessInfo result rows and
 * Handler messages. startClean clears old results, sends a zero status per result type and has the
 * FileCleaner scan. It then keeps only the cleanable categories as rootItem, passes that tree to
 * FileCleaner.publishItem for deletion, and finally sends message 9. The FileCleaner is given this
 * object as its ScanListener; found items arrive through onItemFound, which maps each category to
 * a ResultType and reports its formatted size. No locking guards the results list between the scan
 * thread and readers of getResultItems.
 */
package app.clean2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cydalin.mobilego.R;

import app.boost.AppConfig;
import app.boost.task.ProcessInfo;
import app.clean.AppManager;
import app.clean.model2.CleanItem;
import daemon.connection.util.FileSizeFormatter;

import java.util.ArrayList;

public class CacheCleaner implements JunkScanner.ScanListener {
    public final Context context;
    public final Handler handler;
    /**
     * Result rows collected from onItemFound; the list is cleared at the start of each run.
     */
    public final ArrayList<ProcessInfo> items = new ArrayList<>();
    public final FileCleaner fileCleaner;
    public CleanItem rootItem;

    public CacheCleaner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        fileCleaner = new FileCleaner(context, this);
    }

    /**
     * Builds one row from the item's size and the type's title and code, and sends the formatted
     * size to the handler before storing the row.
     */
    public final void addResultItem(String packageName, String label, CleanItem item, ResultType type) {
        ProcessInfo processInfo = new ProcessInfo();
        processInfo.setTitle(this.context.getString(ResultType.getTitleRes(type)));
        processInfo.setType(ResultType.getCode(type));
        processInfo.setMemory(item.getSize());
        processInfo.setDescription(FileSizeFormatter.formatSize(item.getSize()));
        processInfo.setAppLabel(label);
        processInfo.setPackageName(packageName);
        sendMessage(type, processInfo.getDescription());

        items.add(processInfo);
    }

    /**
     * Only cancels the file cleaner's scan. startClean checks isCancelled after the scan returns,
     * which skips deletion and the final message.
     */
    public void toggleSelection() {
        if (fileCleaner != null) {
            fileCleaner.cancelScan();
        }
    }

    /**
     * Copies only the APK_FILE children (when the unused APK option is on) and the AD_CACHE,
     * SYSTEM_CACHE and UNINSTALL_REMAIN children into a new root, dropping every other category.
     * addChild re-points each kept child's listener to the new root, so the new root's totals are
     * the sum of the kept children.
     */
    public final CleanItem filterCleanable(CleanItem rootItem) {
        CleanItem result = new CleanItem();
        for (CleanItem item : rootItem.getChildren()) {
            switch (item.getType()) {
                case APK_FILE:
                    if (AppConfig.isUnusedApkEnable()) {
                        result.addChild(item);
                    }
                    break;
                case AD_CACHE:
                case SYSTEM_CACHE:
                case UNINSTALL_REMAIN:
                    result.addChild(item);
                    break;
            }

        }
        return result;
    }

    public ArrayList<ProcessInfo> getResultItems() {
        return items;
    }

    public long getTotalSize() {
        // Zero until a run has set rootItem; after that, the filtered tree's total, so dropped
        // categories are not counted.
        return rootItem != null ? rootItem.getSize() : 0;
    }

    @Override
    public void onItemFound(String path, CleanItem item) {
        // APP_CACHE, PRIVACY, LARGE_FILE and THUMBNAIL items match no case and produce no row.
        switch (item.getType()) {
            case SYSTEM_CACHE:
                try {
                    PackageManager packageManager = context.getPackageManager();
                    // The row is labelled with the installed app's name; if the package is not
                    // installed, the item gets no row and only a stack trace is printed.
                    String label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(item.getPackageName(), 0)).toString();
                    addResultItem(item.getPackageName(), label, item, ResultType.Cache);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case UNINSTALL_REMAIN:
                addResultItem("", item.getLabel(), item, ResultType.Empty);
                break;
            case APK_FILE:
                if (AppConfig.isUnusedApkEnable()) {
                    // The package name read from the archive replaces the item's label when the
                    // archive yields package info; an item left with an empty label gets no row.
                    PackageInfo packageInfo = AppManager.getInstance(this.context).getApkPackageInfo(path);
                    String packageInfo_label = item.getLabel();
                    if (packageInfo != null) {
                        packageInfo_label = packageInfo.packageName;
                    }

                    if (!TextUtils.isEmpty(packageInfo_label)) {
                        addResultItem(packageInfo_label, packageInfo_label, item, ResultType.Apk);
                    }
                }
                break;
            case AD_CACHE:
                // Ad cache rows, like leftover rows, carry an empty package name.
                addResultItem("", item.getLabel(), item, ResultType.Ad);
        }

    }

    /**
     * what comes from the type's messageId, and the size text goes under its dataKey; for example,
     * Cache sends what 5 with key app_cache.
     */
    public final void sendMessage(ResultType type, String sizeText) {
        Bundle bundle = new Bundle();
        Message msg = Message.obtain();
        msg.what = ResultType.getMessageId(type);
        bundle.putString(ResultType.getDataKey(type), sizeText);
        msg.setData(bundle);
        this.handler.sendMessage(msg);
    }

    /**
     * Sends "0" for each result type before any found item is reported, skipping Apk when the
     * unused APK option is off.
     */
    public final void sendInitialStatus() {
        for (ResultType type : ResultType.values()) {
            if (type != ResultType.Apk || AppConfig.isUnusedApkEnable()) {
                sendMessage(type, "0");
            }
        }
    }

    public void startClean() {
        (new Thread() {
            @Override
            public void run() {
                CacheCleaner.this.items.clear();
                CacheCleaner.this.sendInitialStatus();
                // startScan returns the scanned tree on this background thread before filtering
                // begins.
                CleanItem rootItem = CacheCleaner.this.fileCleaner.startScan();
                rootItem = CacheCleaner.this.filterCleanable(rootItem);
                CacheCleaner.this.rootItem = rootItem;
                // Cancellation is checked both before and after deletion, so a cancel during
                // deletion still suppresses message 9.
                if (!CacheCleaner.this.fileCleaner.isCancelled()) {
                    CacheCleaner.this.fileCleaner.publishItem(CacheCleaner.this.rootItem);
                    if (!CacheCleaner.this.fileCleaner.isCancelled()) {
                        // tells the handler that the whole run has finished
                        CacheCleaner.this.handler.sendEmptyMessage(9);
                    }
                }
            }
        }).start();
    }

    @Override
    public void onScanFinished() {
    }

    /**
     * Each constant holds a title resource, a code stored through ProcessInfo.setType, a Handler
     * message id and the Bundle key for its size text.
     */
    public enum ResultType {
        Cache(R.string.clean_cache, 0, 5, "app_cache"),
        Apk(R.string.clean_useless_apk, 2, 7, "apk_junk"),
        Empty(R.string.clean_residual_files, 1, 6, "uninstall_remain_junk"),
        Ad(R.string.clean_ad_cache, 4, 3, "ad_cache");

        public final int titleRes;
        public final int code;
        public final int messageId;
        public final String dataKey;

        ResultType(int titleRes, int code, int messageId, String dataKey) {
            this.titleRes = titleRes;
            this.code = code;
            this.messageId = messageId;
            this.dataKey = dataKey;
        }

        public static int getTitleRes(ResultType type) {
            return type.titleRes;
        }

        public static int getCode(ResultType type) {
            return type.code;
        }

        public static int getMessageId(ResultType type) {
            return type.messageId;
        }

        public static String getDataKey(ResultType type) {
            return type.dataKey;
        }
    }
}
