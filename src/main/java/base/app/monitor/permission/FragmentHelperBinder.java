package base.app.monitor.permission;

import android.content.Intent;

/**
 * The screen that opens settings for the permission guide and hands back their result.
 */
public interface FragmentHelperBinder {
    void openIntent(Intent intent);

    void setPermissionCallback(PermissionCallback callback);
}
