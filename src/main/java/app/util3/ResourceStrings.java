package app.util3;

import com.cydalin.common.module.app.AppModuleApplication;

/**
 * Strings from the app's resources, in the language the application context carries.
 */
public class ResourceStrings {

    public static String getString(int resId) {
        return AppModuleApplication.currentApp.getString(resId);
    }

    public static String format(int resId, Object... formatArgs) {
        return AppModuleApplication.currentApp.getString(resId, formatArgs);
    }
}
