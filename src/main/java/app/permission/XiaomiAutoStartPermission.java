/*
 * Detects Xiaomi phones by a case-insensitive manufacturer match and sends the user to this app's
 * settings. openSettings first starts the standard app-details screen for a result. Then, if the
 * MIUI security center app-details activity resolves, it starts that too, passing this app's
 * package name and label.
 */
package app.permission;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.cydalin.cydalor.R;

import java.util.List;

import app.util3.Logger;

/**
 * 小米自启动权限跳转实现。
 */
public class XiaomiAutoStartPermission extends ManufacturerPermission {
    public XiaomiAutoStartPermission(Activity activity, int requestCode) {
        super(activity, requestCode);
    }

    public static boolean isXiaomi() {

        if("xiaomi".equals(Build.MANUFACTURER.toLowerCase())){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean openSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            // If the standard screen cannot start, the method returns false without trying the
            // MIUI screen.
            activity.startActivityForResult(intent,requestCode);
        } catch (Exception e) {
            Logger.error("exception:" + e.toString());
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString("com.miui.securitycenter/com.miui.appmanager.ApplicationsDetailsActivity"));
        intent.putExtra("package_name", activity.getPackageName());
        intent.putExtra("package_label", activity.getString(R.string.whats_delete_app_name));
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only activities matching MATCH_DEFAULT_ONLY count; without one nothing more opens, and
        // the method still returns true.
        List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                // A failed start of the MIUI screen is only logged, and the result stays true.
                Logger.error("exception:" + e.toString());
            }
        }
        return true;
    }
}
