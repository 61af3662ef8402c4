/*
 * Contract for a permission: isEnabled checks it for a package, and requestPermission starts
 * asking for it.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;

/**
 * 定义权限检查与申请抽象。
 */
public abstract class PermissionStrategy {
    public abstract boolean isEnabled(Context context, String packageName);
    public abstract boolean requestPermission(Activity activity, String packageName);
}
