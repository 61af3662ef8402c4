package lib.core.transfer.helper.permission;

import java.util.List;

/**
 * The answer to PermissionHelper.request: granted when the user gave all the permissions, denied
 * otherwise, with those granted, those refused that may be asked again, those refused for good
 * and all those refused.
 */
public interface PermissionCallback {
    void onDenied(List<String> grantedList, List<String> onlyRequestedList, List<String> neverAskAgainList, List<String> deniedList);

    void onGranted();
}
