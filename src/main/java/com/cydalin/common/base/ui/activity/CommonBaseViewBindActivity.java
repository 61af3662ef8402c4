/*
 * Fixes the onCreate sequence for view-binding activities: apply the secure flag, build the
 * binding, set it as content, pad for the status bar, then initialize components unless manual
 * init is requested. A subclass whose initBinding leaves binding null makes a debug build throw,
 * while other builds finish the activity.
 */
package com.cydalin.common.base.ui.activity;

import android.os.Bundle;

import app.device2.DeviceInfo2;

import com.cydalin.common.R;

import androidx.viewbinding.ViewBinding;

public abstract class CommonBaseViewBindActivity<VB extends ViewBinding>
        extends BaseViewBindActivity<VB> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the secure flag is already set when the content first
        // appears.
        applySecureFlag();
        initBinding();
        if (binding == null) {
            if (DeviceInfo2.isDebugBuild()) {
                throw new RuntimeException("is null of binding in " + getClass().getName());
            } else {
                finish();
            }
            // Stops here because the steps below dereference binding.getRoot and would fail on a
            // null binding.
            return;
        }
        setContentView(binding.getRoot());
        // context is set only after a valid binding, so it stays null when the activity finishes
        // early.
        context = this;
        applyStatusBarPadding(R.id.status_bar, R.id.navigation_bar);
        if (!isManualInit()) {
            initComponents();
        }
    }
}
