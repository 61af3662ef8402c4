package mt.cydalin.baselibrary.utils;

/**
 * Result of a runtime permission request: all granted, or at least one refused.
 */
public interface PermissionListener {

    void permissionSuccess();

    void permissionFail();
}
