package com.cydalin.cydalor.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.cydalin.common.util.ErrorReporter;
import com.cydalin.cydalor.R;

import org.jetbrains.annotations.Nullable;

public class TranslucentDialog extends Dialog {
    private Activity activity;

    public TranslucentDialog(Activity activity) {
        super(activity, R.style.WutsapperTranslucent_Dialog_DimEnabled);
        this.activity = activity;
    }

    public void setLayout(boolean width, boolean height, int gravity) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int w = width ? -1 : -2;
        int h = height ? -1 : -2;
        lp.width = w;
        lp.height = h;
        lp.gravity = gravity;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        if (this.activity != null) {
            super.dismiss();
            SharedPreferences preferences = this.activity.getSharedPreferences("CurrentStoreId", 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("show_dialog", false);
            editor.apply();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        try {
            if (this.activity != null && !this.isShowing()) {
                super.show();
            }
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }

    }
}
