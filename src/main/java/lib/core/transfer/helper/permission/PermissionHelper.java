package lib.core.transfer.helper.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks the user for runtime permissions on behalf of a screen; permissions the app holds already
 * are answered at once, without a prompt.
 */
public class PermissionHelper {

    private static final AtomicInteger requests = new AtomicInteger();

    public static void request(ComponentActivity activity, String[] permissions, PermissionCallback callback) {
        List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        launcher.add(activity.getActivityResultRegistry().register("permission_helper_" + requests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get(0).unregister();
                    answer(activity, permissions, result, callback);
                }));
        launcher.get(0).launch(permissions);
    }

    private static void answer(Activity activity, String[] permissions, Map<String, Boolean> result, PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> askAgain = new ArrayList<>();
        List<String> never = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (Boolean.TRUE.equals(result.get(permission))) {
                granted.add(permission);
                continue;
            }
            denied.add(permission);
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                askAgain.add(permission);
            } else {
                never.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(granted, askAgain, never, denied);
        }
    }

    /** With openSettings, takes the user to the app's page in the system settings, where refused permissions are granted. */
    public static void handleDenied(Activity activity, boolean openSettings) {
        if (openSettings) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
