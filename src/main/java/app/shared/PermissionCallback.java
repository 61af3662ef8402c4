/*
 * Callback pair that reports whether a permission request was denied or granted.
 */
package app.shared;

public interface PermissionCallback {
    void onDenied();
    void onGranted();
}
