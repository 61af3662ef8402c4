/*
 * Bottom-anchored, cancelable dialog offering album or camera; each choice dismisses the dialog,
 * passes the matching DialogAction to the constructor's callback, then logs an analytics event.
 */
package com.cydalin.drfoneapp.ui.telberel.dialog;

import android.content.Context;
import android.view.Gravity;

import com.cydalin.common.base.DialogAction;
import com.cydalin.common.base.view.BaseDialog;
import com.cydalin.common.callback.ResultCallback;
import com.cydalin.common.media.Analytics;
import com.cydalin.drfoneapp.binding.PhotoPickerBinding;

public class AddPhotoDialog extends BaseDialog<PhotoPickerBinding> {
    public AddPhotoDialog(Context context, ResultCallback<DialogAction> listener) {
        super(context, listener);
        // Logged on construction, so each new instance reports this event even if it is never
        // shown.
        Analytics.reportEvent("ClickPlusButton");
    }

    @Override
    protected int getWindowBgDrawableId() {
        return 2131231022;
    }

    @Override
    protected void initBinding() {
        binding = PhotoPickerBinding.inflate(getLayoutInflater());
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
    public void initListeners() {
        binding.llAlbum.setOnClickListener(view -> initIfNeeded());

        binding.llCamera.setOnClickListener(v -> applyDialogLayout());
    }

    private void applyDialogLayout() {
        // Dismisses before notifying the listener, so the callback runs after the dialog is
        // closed; this path reports the camera choice.
        dismiss();
        listener.onResult(DialogAction.CAMERA);
        Analytics.reportEvent("ClickTakePhotos");
    }

    /**
     * Album path, same dismiss-then-notify order as the camera path.
     */
    private void initIfNeeded() {
        dismiss();
        listener.onResult(DialogAction.ALBUM);
        Analytics.reportEvent("ClickImportPhotos");
    }
}
