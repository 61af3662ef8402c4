/*
 * Asks whether to import, with a "don't ask again" checkbox whose choice is kept in SpHelper
 * preferences. The constructor reads the two saved keys to decide whether the dialog should show
 * at all. When it should not, it replays the saved answer to the callback straight away. Once
 * shown, either button dismisses the dialog, saves the answer if the box is ticked, and then
 * reports it.
 */
package com.cydalin.telberel.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.telberel.R;

import app.callback.ResultCallback;
import app.util.SpHelper;

public class TelbeRelImportDialog extends CommonBaseDialog {
    private final String KEY_IMPORT_DIALOG_SHOW = "TelbeRelImportDialogShow";
    public final static String KEY_IMPORT_DIALOG_EVENT = "TelbeRelImportDialogEvent";
    private LinearLayoutCompat mLlCheck;
    private AppCompatImageView mIvCheck;
    private AppCompatTextView mBtnCancel;
    private boolean isChecked = false;
    private ResultCallback<DialogAction> callbackListener;

    public TelbeRelImportDialog(Context context, ResultCallback<DialogAction> callbackListener) {
        super(context, null);
        SpHelper spHelper = SpHelper.getInstance(context);
        // With nothing saved, the event defaults to cancel, so isShow starts true; the show flag
        // then defaults to true and the dialog shows. After ticking the box and pressing OK, the
        // saved event is OK, so isShow becomes false and OK is replayed. After ticking and
        // pressing cancel, the event matches cancel but the flag is false, so cancel is replayed.
        this.isShow = spHelper.getString(KEY_IMPORT_DIALOG_EVENT, DialogAction.cancel.name()).equals(DialogAction.cancel.name());
        if (this.isShow) {
            this.isShow = spHelper.getBoolean(KEY_IMPORT_DIALOG_SHOW, true);
        }
        if (this.isShow) {
            this.callbackListener = callbackListener;
        } else {
            if (spHelper.getString(KEY_IMPORT_DIALOG_EVENT, DialogAction.cancel.name()).equals(DialogAction.cancel.name())) {
                callbackListener.onResult(DialogAction.cancel);
            } else {
                callbackListener.onResult(DialogAction.OK);
            }
        }
    }

    @Override
    public void bindViews() {
        mLlCheck = mDialog.getWindow().findViewById(R.id.dialog_ll_check);
        mIvCheck = mDialog.getWindow().findViewById(R.id.dialog_iv_check);
        mBtnSure = mDialog.getWindow().findViewById(R.id.dialog_btn_ok);
        mBtnCancel = mDialog.getWindow().findViewById(R.id.dialog_btn_cancel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_secret_space_import;
    }

    @Override
    public int getWindowBgDrawableId() {
        return R.drawable.bg_dialog_style_margin_white;
    }

    @Override
    public void initListeners() {
        mBtnSure.setOnClickListener((view) -> {
            callbackEventListener(DialogAction.OK);
        });

        mBtnCancel.setOnClickListener((view) -> {
            callbackEventListener(DialogAction.cancel);
        });

        mLlCheck.setOnClickListener((view) -> {
            // Only the icon changes here; nothing is written to preferences until a button is
            // pressed.
            isChecked = !isChecked;
            if (isChecked) {
                mIvCheck.setImageResource(R.drawable.dr_fone_check_on);
            } else {
                mIvCheck.setImageResource(R.drawable.dr_fone_check_normal);
            }
        });
    }

    @Override
    public void initViews() {
    }

    private void callbackEventListener(DialogAction event) {
        dismiss();
        // If the box is unticked, nothing is stored, so the dialog shows again on the next
        // construction.
        if (isChecked) {
            SpHelper spHelper = SpHelper.getInstance(getContext());
            spHelper.putBoolean(KEY_IMPORT_DIALOG_SHOW, false);
            spHelper.putString(KEY_IMPORT_DIALOG_EVENT, event.name());
        }
        this.callbackListener.onResult(event);
    }
}
