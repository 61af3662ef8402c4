/*
 * A save-location dialog: it lists recovery folders with the stored save path preselected, and
 * reports the user's confirm or cancel through a callback. The constructor can settle the callback
 * at once: cancel when there is no context, OK when the "no reminder" preference is off. On
 * confirm, the chosen path is stored through RecoverPathDatabase, the preference is turned off if
 * the box is ticked, a "ClickSave" event is tracked, and the dialog is dismissed before OK is
 * reported.
 */
package com.cydalin.drfoneapp.ui.recovery.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.room.RecoverPathDatabase;

import app.callback.ResultCallback;
import app.util.KeyboardUtils;
import app.util.SpHelper;
import app.analytics.purchase.SensorsTracker;
import app.recover.ui.RecoverPathAdapter;
import app.recover.FileNameValidator;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoverEventDialog extends CommonBaseDialog {
    /**
     * Preference key; its default of true keeps the dialog shown until the user ticks "no
     * reminder" and confirms.
     */
    private static final String KEY_SHOW_DIALOG = "RecoverEventDialog";
    private AppCompatImageView mBtnCancel;
    private AppCompatCheckBox mCbNoReminder;
    private ConstraintLayout mConsLayout;
    private RecoverPathAdapter adapter;
    private ResultCallback<CommonBaseDialog.DialogAction> callbackListener;
    private RecyclerView mRvPaths;

    public RecoverEventDialog(Context context, ResultCallback<CommonBaseDialog.DialogAction> callback) {
        super(context, null);
        // Without a context the dialog reports cancel right away and does no setup.
        if (this.mContext == null) {
            callback.onResult(CommonBaseDialog.DialogAction.cancel);
            return;
        }
        boolean showDialog = SpHelper.getInstance(this.mContext).getBoolean(KEY_SHOW_DIALOG, true);
        this.isShow = showDialog;
        // With the preference off, OK is reported immediately, callbackListener stays null and
        // isShow is false.
        if (!showDialog) {
            callback.onResult(CommonBaseDialog.DialogAction.OK);
        } else {
            this.callbackListener = callback;
        }
    }

    private void analyseSave(boolean noMoreRemind, String location) {
        // The flag is sent as the strings "True" or "False", with the chosen path as "location".
        String noMoreRemindValue = noMoreRemind ? "True" : "False";
        try {
            JSONObject props = new JSONObject();
            props.put("location", location);
            props.put("is_nomoreremind", noMoreRemindValue);
            SensorsTracker.trackEventWithProps("ClickSave", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void btnListener() {
        RecoverPathAdapter recoverPathAdapter = this.adapter;
        if (recoverPathAdapter != null) {
            String selectedPath = recoverPathAdapter.getSelectedPath();
            // Saving goes ahead when a preset path is selected, or when validateName returns false
            // for a custom path; otherwise the click does nothing and the dialog stays open.
            if (!this.adapter.isCustomPathSelected() || !FileNameValidator.getInstance().validateName(this.mContext, selectedPath)) {
                RecoverPathDatabase.setSavePath(selectedPath);
                // The preference is cleared only on a confirmed save, so cancelling with the box
                // ticked keeps the dialog showing next time.
                if (this.mCbNoReminder.isChecked()) {
                    SpHelper.getInstance(this.mContext).putBoolean(KEY_SHOW_DIALOG, false);
                }
                analyseSave(this.mCbNoReminder.isChecked(), selectedPath);
                dismiss();
                // The dialog is dismissed before the caller hears OK.
                this.callbackListener.onResult(CommonBaseDialog.DialogAction.OK);
            }
        }
    }

    @Override
    public void bindViews() {
        // mBtnSure is a field inherited from the base dialog; every view is looked up in the
        // dialog's window.
        this.mCbNoReminder = this.mDialog.getWindow().findViewById(R.id.cb_recover);
        this.mBtnSure = this.mDialog.getWindow().findViewById(R.id.dialog_btn_ok);
        this.mBtnCancel = this.mDialog.getWindow().findViewById(R.id.dialog_btn_cancel);
        this.mRvPaths = this.mDialog.getWindow().findViewById(R.id.rv_recover_path);
        this.mConsLayout = this.mDialog.getWindow().findViewById(R.id.consLayout);
    }

    @Override
    public void initListeners() {
        this.mBtnSure.setOnClickListener(this);
        this.mBtnCancel.setOnClickListener(this);
        this.mConsLayout.setOnTouchListener((view, motionEvent) -> onLayoutTouched(view, motionEvent));
    }

    // Hides the keyboard when the dialog layout is touched.
    private boolean onLayoutTouched(View view, MotionEvent motionEvent) {
        KeyboardUtils.hideKeyboard(this.mContext, view);
        // Returning true consumes the touch after the keyboard is hidden.
        return true;
    }

    @Override
    public void initViews() {
        // The adapter receives the stored path so it can preselect it, and the list scrolls to
        // that row.
        this.adapter = new RecoverPathAdapter(this.mContext, RecoverPathDatabase.getSavePath());
        this.mRvPaths.setAdapter(this.adapter);
        this.mRvPaths.scrollToPosition(this.adapter.getSelectedIndex());
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view == this.mBtnSure) {
                btnListener();
            } else if (view == this.mBtnCancel) {
                dismiss();
                KeyboardUtils.hideKeyboard(this.mContext, view);
                // Cancel also hides the keyboard before it reports cancel.
                this.callbackListener.onResult(CommonBaseDialog.DialogAction.cancel);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The display event is tracked only when the preference allows the dialog to show.
        if (this.isShow) {
            SensorsTracker.trackEvent("DisplaySavePopup");
        }
    }

    @Override
    public int getWindowBgDrawableId() {
        return R.drawable.lib_dialog_bg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.save_picture_dialog;
    }
}
