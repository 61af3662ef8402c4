package app.util;

import com.cydalin.common.module.app.AppModuleApplication;

/**
 * Reads resources through the running application, for code that holds no context.
 */
public final class ResourceUtils {

    public static String getString(int resId) {
        return AppModuleApplication.currentApp.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return AppModuleApplication.currentApp.getString(resId, formatArgs);
    }
}
