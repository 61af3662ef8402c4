/*
 * Shows a tip dialog built from its view binding; its only behaviour is dismissing itself when the
 * close view is tapped, and the data and view setup hooks are left empty.
 */
package com.cydalin.camera;

import android.content.Context;
import android.view.View;

import com.cydalin.camera.databinding.CameraTipBinding;
import com.cydalin.common.base.ui.BaseDialog;

public class CameraTipDialog extends BaseDialog<CameraTipBinding> {

    public CameraTipDialog(Context context) {
        super(context, null);
    }

    @Override
    protected void createBinding() {
        binding = CameraTipBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initListeners() {
        binding.close.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }
}
