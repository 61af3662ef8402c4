/*
 * Shows a cancelable picker pinned to the bottom of the screen with an album option and a camera
 * option. Each choice dismisses the dialog, reports one DialogAction to the listener given to the
 * constructor, and then logs an analytics event. Building the dialog logs its own event before
 * anything is shown.
 */
package com.cydalin.drfoneapp.ui.telberel.dialog;

import android.content.Context;
import android.view.Gravity;

import com.cydalin.common.util.Analytics;
import com.cydalin.common.base.DialogAction;
import com.cydalin.common.base.fragment.BaseDialog;
import com.cydalin.common.callback.ResultCallback;
import com.cydalin.drfoneapp.binding.PhotoPickerDialogBinding;

public class PhotoSourceDialog extends BaseDialog<PhotoPickerDialogBinding> {

    public PhotoSourceDialog(Context context, ResultCallback<DialogAction> listener) {
        super(context, listener);
        // This event is logged on every construction, whether or not the dialog is ever shown.
        Analytics.trackEvent("ClickPlusButton");
    }

    @Override
    protected void inflateBinding() {
        binding = PhotoPickerDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initListeners() {
        binding.albumLayout.setOnClickListener(v -> showIfNotSkipped());
        binding.cameraLayout.setOnClickListener(v -> configureWindow());
    }

    @Override
    public void initViews() {
        setCancelable(true);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void initData() {
    }

    @Override
    protected int getWindowBgDrawableId() {
        return 2131231026;
    }

    private void configureWindow() {
        // Dismissing before the callback lets the listener open the next screen without this
        // dialog still on top.
        dismiss();
        resultListener.onResult(DialogAction.CAMERA);
        Analytics.trackEvent("ClickTakePhotos");
    }

    private void showIfNotSkipped() {
        dismiss();
        // The album path follows the same order as the camera path: dismiss, report, then log.
        resultListener.onResult(DialogAction.ALBUM);
        Analytics.trackEvent("ClickImportPhotos");
    }
}
