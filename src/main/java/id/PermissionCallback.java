package id;

/**
 * Result of a runtime permission request made by a screen: success once every permission asked
 * for is granted, fail when any is denied.
 */
public interface PermissionCallback {
    void permissionSuccess();

    void permissionFail();
}
