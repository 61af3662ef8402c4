package entry;

import android.text.TextUtils;

import java.util.List;

import app.deleted.AppRegistry;

/**
 * Fills in the app names of keyword search results.
 */
public final class NotifyListUtils {

    /**
     * Looks up the missing app name of each entry of list by its package and adds the entries
     * that got one to changed.
     */
    @SuppressWarnings("unchecked")
    public static <T extends KeywordNotify> void transfer(List<? extends KeywordNotify> list, List<T> changed) {
        for (KeywordNotify notify : list) {
            if (TextUtils.isEmpty(notify.getAppName())) {
                String appName = AppRegistry.INSTANCE.getAppName(notify.getPackageName());
                if (!TextUtils.isEmpty(appName)) {
                    notify.setAppName(appName);
                    changed.add((T) notify);
                }
            }
        }
    }

    /**
     * Gives each entry of more that has no app name the name an entry of list of the same package
     * already carries.
     */
    public static void merge(List<? extends KeywordNotify> list, List<? extends KeywordNotify> more) {
        for (KeywordNotify notify : more) {
            if (!TextUtils.isEmpty(notify.getAppName())) {
                continue;
            }
            for (KeywordNotify known : list) {
                if (TextUtils.equals(known.getPackageName(), notify.getPackageName())
                        && !TextUtils.isEmpty(known.getAppName())) {
                    notify.setAppName(known.getAppName());
                    break;
                }
            }
        }
    }

    public static void mergeInto(List<? extends KeywordNotify> list, List<? extends KeywordNotify> more) {
        merge(list, more);
    }
}
