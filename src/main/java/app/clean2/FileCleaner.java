/*
 * Specialises the junk scanner to delete what remains selected after a scan. publishItem hands the
 * top-level category items of the filtered tree to deleteFiles, which removes selected APK and
 * leftover files and clears system caches. The base scanner gets a new empty package match map and
 * match mode 1 from the overrides.
 */
package app.clean2;

import android.content.Context;

import com.cydalin.mobilego.daemon.target.android.FileManager;

import app.boost.AppConfig;
import app.calendar.sync.provider.CacheClearer;
import app.clean.model2.CleanItem;
import app.clean.model2.SelectState;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class FileCleaner extends JunkScanner {
    public FileCleaner(Context context, ScanListener listener) {
        super(context, listener);
    }

    @Override
    public HashMap<String, List<Object>> matchInstalledPackages(Context context) {
        return new HashMap<>();
    }

    @Override
    public void publishItem(CleanItem rootItem) {
        // Only the root's direct children, the category items, are passed on; the root itself is
        // not inspected.
        this.deleteFiles(rootItem.getChildren());
    }

    /**
     * Top-level items with nothing selected are skipped. APK and leftover items delete each selected
     * child path. A system cache item clears the caches once, whatever its children hold. Ad cache items
     * are not deleted here.
     */
    public final void deleteFiles(List<CleanItem> items) {
        new FileManager();
        // Locks the list while iterating, which only excludes other code that also synchronizes on
        // this same list object.
        synchronized (items) {
            for (CleanItem item : items) {
                if (item.getSelectedSize() == 0) {
                    continue;
                }
                switch (item.getType()) {
                    case APK_FILE:
                        // The APK option is checked again here, so turning it off between scan and
                        // deletion leaves APK files in place.
                        if (AppConfig.isUnusedApkEnable()) {
                            for (CleanItem fileItem : item.getChildren()) {
                                // Only children whose getSelected is YES are removed. File.delete
                                // reports failure by returning false, and that result is ignored,
                                // so a file that stays is not reported.
                                if (fileItem.getSelected() != SelectState.YES) {
                                    continue;
                                }
                                new File(fileItem.getPath()).delete();
                            }
                        }
                        break;
                    case UNINSTALL_REMAIN:
                        for (CleanItem fileItem : item.getChildren()) {
                            if (fileItem.getSelected() != SelectState.YES) {
                                continue;
                            }
                            new File(fileItem.getPath()).delete();
                        }
                        break;
                    case SYSTEM_CACHE:
                        // Uses the application context and a null second argument, whichever cache
                        // children are selected.
                        new CacheClearer(context.getApplicationContext(), null).clearCache();
                        break;
                }

            }
        }
    }

    @Override
    public int getPackageMatchMode() {
        return 1;
    }
}
