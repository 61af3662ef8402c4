package base.app.monitor.permission;

import android.content.Intent;

/**
 * Gets the result of a settings screen opened to grant a permission.
 */
public interface PermissionCallback {
    void onPermissionResult(int resultCode, Intent data);
}
