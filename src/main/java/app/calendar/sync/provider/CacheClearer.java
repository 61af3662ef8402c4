package app.calendar.sync.provider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import app.boost.RootManager;
import app.notify.FileOpenIntents;

/**
 * Frees the cache of every app at once: the package manager is asked to free as much storage as
 * it can, which it takes from app caches. It is also the APK mover of the app manager: it
 * installs APK files and moves apps between phone storage and the SD card.
 */
public class CacheClearer {

    public final Context context;
    /**
     * The root request dispatcher of the APK mover; clearing caches needs none and gets null.
     */
    public final Object dispatcher;

    public CacheClearer(Context context, Object dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
    }

    /**
     * The call is hidden API, so it goes through reflection; false when the platform refuses it.
     */
    public boolean clearCache() {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getClass().getMethod("freeStorageAndNotify", long.class,
                    Class.forName("android.content.pm.IPackageDataObserver"))
                    .invoke(pm, Long.MAX_VALUE, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Installs the APK at path through su without asking. location 1 puts the app on the phone,
     * 2 on the SD card, anything else leaves the choice to the system. 0 when pm took it, else -1.
     */
    public int clearFile(String path, int location) {
        String option = location == 1 ? " -f" : location == 2 ? " -s" : "";
        return RootManager.runRootCommand(RootManager.findSuPath(), "pm install -r" + option + " \"" + path + "\"") ? 0 : -1;
    }

    /**
     * Hands the APK at path to the system installer, which asks the user.
     */
    public void installFile(String path) {
        Intent intent = FileOpenIntents.createOpenAnyIntent(context, path);
        intent.setDataAndType(intent.getData(), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Moves an installed app to the other storage: from the SD card to the phone, or from the phone
     * to the SD card. With su the app is installed again at the other place (0 when that worked);
     * without it the app's system page, where the user can move it, is opened and -1 tells the
     * caller that nothing moved yet. -1 too for a package that is not installed.
     */
    public int moveFile(String packageName) {
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        if (RootManager.isSuExists()) {
            boolean onSdcard = (info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
            return clearFile(info.sourceDir, onSdcard ? 1 : 2);
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return -1;
    }
}
