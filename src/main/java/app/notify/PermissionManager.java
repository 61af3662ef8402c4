package app.notify;

import android.app.Application;
import android.text.TextUtils;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.cydalor.MonitorService;

import app.permission.AppUriPermission;
import app.permission.AutoStartPermission;
import app.permission.BatteryPermission;
import app.permission.NotificationListenerPermission;
import app.permission.PermissionStrategy;

import app.util.ErrorLogger;
import base.app.monitor.settings.StorageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks which permission checks apply on this device and whether each is granted. Every
 * getInstance call runs refresh, which re-checks them all.
 */
public class PermissionManager {

    public enum Permission {

        Storage("Storage"),
        Notification("Notification"),
        AutoStart("AutoStart"),
        Battery("Battery"),

        File("File"),

        /**
         * Any strategy not matched in updateState is stored under this key, and its label is
         * empty.
         */
        Unknown("");

        public final String label;

        Permission(String label) {
            this.label = label;
        }

        public static String labelOf(Permission p) {
            return p.label;
        }

    }

    /**
     * Not synchronized, so lazy creation assumes callers on a single thread.
     */
    public static PermissionManager getInstance() {
        if (PermissionManager.instance == null) {
            PermissionManager.instance = new PermissionManager();
        }
        if (PermissionManager.instance.application == null) {
            PermissionManager.instance.application = AppModuleApplication.currentApp;
        }
        PermissionManager.instance.refresh();
        return PermissionManager.instance;
    }

    public static PermissionManager instance;
    public final List<PermissionStrategy> permissions = new ArrayList<>();
    public final Map<Permission, Boolean> states = new HashMap<>();
    public PermissionStrategy lastMissing;
    public int deniedCount;
    public Application application;

    /**
     * The strategy list is built only once. deniedCount is reset on each call, but lastMissing is
     * not, so it keeps the last strategy found missing in any earlier refresh.
     */
    public final void refresh() {
        initPermissions();
        deniedCount = 0;
        for (PermissionStrategy it : permissions) {
            // With no application nothing can be checked. Each permission is then marked not
            // granted, and deniedCount stays 0.
            if (application == null) {
                updateState(it, false);
                continue;
            }
            if (!it.isEnabled(application, MonitorService.class.getName())) {
                // When several are missing, the last one in list order is kept.
                lastMissing = it;
                deniedCount++;
                updateState(it, false);
            } else {
                updateState(it, true);
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();

        // "True" only if every tracked permission is granted.
        object.put("is_allow", getAllowedState());
        object.put("permission", getGrantedPermissions());

        return object;
    }

    public PermissionStrategy getLastMissing() {
        return lastMissing;
    }

    public int getDeniedCount() {
        return deniedCount;
    }

    public List<PermissionStrategy> getPermissions() {
        return permissions;
    }

    public String getGrantedPermissions() {
        StringBuilder granted = new StringBuilder();
        // HashMap iteration order is unspecified. For example, Storage and Battery granted can
        // give "Storage;Battery" or "Battery;Storage".
        for (Permission permission : states.keySet()) {
            Boolean state = states.get(permission);
            if (state != null && Boolean.TRUE.equals(state)) {
                granted.append(Permission.labelOf(permission)).append(";");
            }
        }

        if (TextUtils.isEmpty(granted)) {
            // This text is returned instead of an empty string when nothing is granted.
            return "Error to Permission";
        }
        return granted.substring(0, granted.length() - 1);
    }

    /**
     * Storage is always tracked. The other permissions are added only when the device supports
     * them, and each new state starts as not granted.
     */
    public final void initPermissions() {

        if (permissions.size() == 0) {

            StorageHelper storage = new StorageHelper();
            permissions.add(storage);
            states.put(Permission.Storage, false);

            AppUriPermission uri = new AppUriPermission();
            if (uri.isSupported()) {
                permissions.add(uri);
                states.put(Permission.File, false);
            }

            BatteryPermission battery = new BatteryPermission();
            if (battery.isAvailable()) {
                permissions.add(battery);
                states.put(Permission.Battery, false);
            }

            AutoStartPermission autoStart = new AutoStartPermission();
            if (autoStart.detectVendor()) {
                permissions.add(autoStart);
                states.put(Permission.AutoStart, false);
            }

            NotificationListenerPermission notify = new NotificationListenerPermission();
            if (notify.isSupported()) {
                permissions.add(notify);
                states.put(Permission.Notification, false);
            }

        }
    }

    public final String getAllowedState() {
        try {
            // Any tracked state still false, including one never refreshed, makes this "False".
            if (states.containsValue(false)) {
                return "False";
            } else {
                return "True";
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return "False";
        }
    }

    public void updateState(PermissionStrategy permissionItem, boolean isGranted) {
        Permission permission;
        permission = permissionItem instanceof StorageHelper ? Permission.Storage :
                permissionItem instanceof AppUriPermission ? Permission.File :
                        permissionItem instanceof BatteryPermission ? Permission.Battery :
                                permissionItem instanceof AutoStartPermission ? Permission.AutoStart :
                                        permissionItem instanceof NotificationListenerPermission ? Permission.Notification : Permission.Unknown;
        states.put(permission, isGranted);
    }

}
