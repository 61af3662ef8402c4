/*
 * Guides the user to the vendor's auto-start settings. detectVendor must run first: it checks for
 * Xiaomi, EMUI 11+, Huawei on API 26+, then Huawei below API 26, and stores the first match in
 * enumType. requestPermission then shows the matching dialog, whose OK button opens the settings
 * and saves auto_start_enable, the flag isEnabled reads back.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.cydalin.cydalor.R;

import app.shared.AppGlobals;
import app.shared.DialogManager;

/**
 * 自启动权限
 */
public class AutoStartPermission extends PermissionStrategy {

    /**
     * 0 means no vendor matched; 1 to 4 follow the order of the checks in detectVendor.
     */
    public int enumType = 0;

    @Override
    public boolean isEnabled(Context context, String packageName) {
        SharedPreferences preferences = context.getSharedPreferences("whats_deleted", Context.MODE_PRIVATE);
        // Reflects only that the OK button was tapped, since this flag is written by
        // showAutoStartDialog rather than read from the system.
        return preferences.getBoolean("auto_start_enable", false);
    }

    @Override
    public boolean requestPermission(Activity activity, String packageName) {
        // With enumType still 0 no case matches and no dialog appears; every path returns false.
        switch (enumType) {
            case 1: {
                showAutoStartDialog(activity, true, new XiaomiAutoStartPermission(activity, 2));
                break;
            }
            case 2: {
                showAutoStartDialog(activity, false, new EmuiAutoStartPermission(activity, 2));
                break;
            }
            case 3: {
                showAutoStartDialog(activity, false, new HuaweiOreoPermission(activity, 2));
                break;
            }
            case 4: {
                showAutoStartDialog(activity, false, new LegacyHuaweiPermission(activity, 2));
                break;
            }
        }
        return false;
    }

    public boolean detectVendor() {
        if (XiaomiAutoStartPermission.isXiaomi()) {
            enumType = 1;
            return true;
        }

        // EMUI is checked before the broader Huawei API 26+ test, so a Huawei phone on API 29 with
        // the system manager and EMUI 11 gets type 2, while one reporting EMUI 10 falls through to
        // type 3.
        if (EmuiAutoStartPermission.isEmuiSupported(AppGlobals.getAppContext())) {
            enumType = 2;
            return true;
        }

        if (HuaweiOreoPermission.isHuaweiOreo(AppGlobals.getAppContext())) {
            enumType = 3;
            return true;
        }

        if (LegacyHuaweiPermission.isHuaweiLegacy(AppGlobals.getAppContext())) {
            enumType = 4;
            return true;
        }

        return false;
    }

    public final void showAutoStartDialog(Activity activity, boolean isDefaultLayout, ManufacturerPermission manufacturerPermission) {
        try {
            View autoStartDialog;
            // Only the Xiaomi case uses the default layout; the three Huawei cases use the Huawei
            // layout.
            if (isDefaultLayout) {
                autoStartDialog = View.inflate(activity, R.layout.layout_dialog_auto_start, null);
            } else {
                autoStartDialog = View.inflate(activity, R.layout.layout_dialog_auto_start_huawei, null);
            }
            Button btnDialogOk = autoStartDialog.findViewById(R.id.btn_dialog_ok);
            // The dialog is closed before settings open, and the flag is saved after openSettings
            // whatever it returns.
            btnDialogOk.setOnClickListener(v -> {
                DialogManager.getInstance().dismissDialog();
                manufacturerPermission.openSettings(activity);
                SharedPreferences preferences = activity.getSharedPreferences("whats_deleted", Context.MODE_PRIVATE);
                preferences.edit().putBoolean("auto_start_enable", true).apply();
            });
            DialogManager.getInstance().showDialog(autoStartDialog, activity, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
