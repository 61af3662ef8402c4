package lib.common.core.clean;

import android.content.Context;

import app.calendar.sync.provider.CacheClearer;
import app.clean.HistoryCleaner;
import app.clean.model.PrivacyDataType;
import app.clean.model2.CleanItem;
import app.clean.model2.PrivacyCleanItem;
import app.clean.model2.SelectState;
import app.clean2.JunkScanner;
import app.core.module.match.PackageMatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The deep clean's scanner: the junk scan over every cache entry of the clean database, and a
 * publish step that removes the selected items.
 */
public class CleanControllerImpl extends JunkScanner implements CleanController {

    public CleanControllerImpl(Context context, ScanListener listener) {
        super(context, listener);
    }

    @Override
    public CleanItem scan() {
        return startScan();
    }

    @Override
    public void stopScan() {
        cancelScan();
    }

    @Override
    public boolean isStopping() {
        return isCancelled();
    }

    /**
     * The removal runs on its own thread, so the screen's count-down is not held up.
     */
    @Override
    public void clean(final CleanItem root) {
        new Thread() {
            @Override
            public void run() {
                publishItem(root);
            }
        }.start();
    }

    @Override
    public int getPackageMatchMode() {
        return PackageMatcher.MATCH_ALL;
    }

    /**
     * System caches are cleared as a whole and browser data by its source; other selected leaves
     * are the files and folders the scan found. Thumbnails are only counted.
     */
    @Override
    public void publishItem(CleanItem root) {
        List<CleanItem> types = root.getChildren();
        if (types == null) {
            return;
        }
        for (CleanItem type : new ArrayList<>(types)) {
            if (type.getSelectedSize() == 0) {
                continue;
            }
            switch (type.getType()) {
                case SYSTEM_CACHE:
                    new CacheClearer(context.getApplicationContext(), null).clearCache();
                    break;
                case THUMBNAIL:
                    break;
                case PRIVACY:
                    for (CleanItem item : leaves(type)) {
                        if (item instanceof PrivacyCleanItem && item.getSelected() == SelectState.YES) {
                            HistoryCleaner.getInstance(context).clearByType(
                                    PrivacyDataType.valueOf(((PrivacyCleanItem) item).getSource().name()), null);
                        }
                    }
                    break;
                default:
                    for (CleanItem item : leaves(type)) {
                        if (item.getSelected() == SelectState.YES && item.getPath() != null) {
                            delete(new File(item.getPath()));
                        }
                    }
                    break;
            }
        }
    }

    public static List<CleanItem> leaves(CleanItem item) {
        List<CleanItem> result = new ArrayList<>();
        if (item.isLeaf()) {
            result.add(item);
        } else {
            for (CleanItem child : item.getChildren()) {
                result.addAll(leaves(child));
            }
        }
        return result;
    }

    public static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        file.delete();
    }
}
