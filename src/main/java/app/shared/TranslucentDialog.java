/*
 * Activity-bound dialog with a dimmed translucent theme that refuses to show twice and records
 * each dismissal in SharedPreferences.
 */
package app.shared;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.cydalin.cydalor.R;

import app.util.ErrorLogger;

public class TranslucentDialog extends Dialog {
    public Activity activity;

    public TranslucentDialog(Activity activity) {
        super(activity, R.style.WutsapperTranslucent_Dialog_DimEnabled);
        this.activity = activity;
    }

    public void setLayout(boolean fW, boolean fH, int gravity) {
        Window win = this.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so setLayout(true, true, 17) fills the
        // window and centers the content.
        winParams.width = fW ? -1 : -2;
        winParams.height = fH ? -1 : -2;
        winParams.gravity = gravity;
        win.setAttributes(winParams);
    }

    @Override
    public void dismiss() {
        // With a null activity nothing happens. Otherwise the window closes first, and show_dialog
        // is then set to false in the CurrentStoreId preferences.
        if (this.activity != null) {
            super.dismiss();
            SharedPreferences prefs = this.activity.getSharedPreferences("CurrentStoreId", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("show_dialog", false);
            editor.apply();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void show() {
        try {
            // The isShowing check makes repeated calls harmless, and any exception from showing is
            // logged instead of thrown.
            if (this.activity != null && !this.isShowing()) {
                super.show();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }
}
