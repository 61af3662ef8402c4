/*
 * Checks and requests notification listener access. isEnabled delegates to SystemSettingsHelper.
 * requestPermission opens a settings screen and always returns false, so a grant shows up only
 * through a later isEnabled call.
 */
package app.permission;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.shared.SystemSettingsHelper;

public class NotificationListenerPermission extends PermissionStrategy {
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isEnabled(Context context, String packageName) {
        return SystemSettingsHelper.isNotificationListenerEnabled(context, packageName);
    }

    @Override
    public boolean requestPermission(Activity activity, String packageName) {
        try {
            // The packageName argument becomes the class name of the listener component, paired
            // with this app's own package.
            Intent intent = buildListenerIntent(activity.getPackageName(), packageName);
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent newIntent = new Intent();
            newIntent.setAction("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            activity.startActivity(newIntent);
        }
        return false;
    }


    public Intent buildListenerIntent(String packageName, String className) {
        Intent intent;
        // From API 30 the detail screen for the one component is opened, named by its flattened
        // package/class string; older versions get the general list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent("android.settings.NOTIFICATION_LISTENER_DETAIL_SETTINGS");
            String scheme = new ComponentName(packageName, className).flattenToString();
            intent.putExtra("android.provider.extra.NOTIFICATION_LISTENER_COMPONENT_NAME", scheme);
        } else {
            intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        }
        return intent;
    }
}
