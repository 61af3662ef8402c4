/*
 * Asks the user where recovered data should be saved and reports the answer through a
 * ResultCallback of ButtonResult. The constructor reads a stored preference and may answer cancel
 * or OK at once without keeping the callback. Otherwise the overridden view hooks fill a list from
 * RecoverPathDatabase. Confirming stores the selected path, can switch the dialog off for later
 * uses, sends a tracking event and answers OK. Cancelling answers cancel.
 */
package com.cydalin.recoverymodule.ui.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.recoverymodule.R;
import com.cydalin.recoverymodule.room.RecoverPathDatabase;

import app.core.common.callback.ResultCallback;
import app.core.common.utils.PreferenceHelper;
import app.core.common.utils.track.EventTracker;
import app.core.common.utils.KeyboardUtils;
import app.core.recovery.path.PathValidator;
import app.core.recovery.ui.adapter.RecoverPathAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoverEventDialog extends CommonBaseDialog {

    /**
     * Preference key for a boolean, true by default, that decides whether the dialog is shown; it
     * becomes false once the user confirms with the no-reminder box checked.
     */
    private static final String KEY_SHOW_DIALOG = "RecoverEventDialog";

    /**
     * Assigned only when the dialog is to be shown; on both early returns in the constructor it
     * stays null, because the callback has already been answered there.
     */
    private ResultCallback<ButtonResult> callbackListener;

    private AppCompatCheckBox mCbNoReminder;
    private AppCompatImageView mBtnCancel;
    private RecyclerView mRvPaths;
    private ConstraintLayout mConsLayout;

    private RecoverPathAdapter adapter;

    public RecoverEventDialog(Context context, ResultCallback<ButtonResult> callback) {
        super(context, null);
        if (mContext == null) { //未设置context 则返回未选择保存位置的状态
            callback.onResult(ButtonResult.cancel);
            return;
        }
        //是否直接拉起保存路径
        isShow = PreferenceHelper.getInstance(mContext).getBoolean(KEY_SHOW_DIALOG, Boolean.TRUE);
        if (!isShow) { //不显示保存路径弹窗的话直接返回唤起保存路径的状态
            callback.onResult(ButtonResult.OK);
            return;
        }
        this.callbackListener = callback;
    }

    @Override
    public void initViews() {
        adapter = new RecoverPathAdapter(mContext, RecoverPathDatabase.getSavePath());
        mRvPaths.setAdapter(adapter);
        mRvPaths.scrollToPosition(adapter.getSelectedPosition());
    }

    @Override
    public void initListeners() {
        mBtnSure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // Hides the soft keyboard when empty dialog space is tapped; returning true marks the
        // touch as handled.
        mConsLayout.setOnTouchListener((v, event) -> {
            KeyboardUtils.hideKeyboard(mContext, v);
            return true;
        });
    }

    @Override
    public void onClick(View viewClicked) {
        if (viewClicked == null) {
            return;
        }
        if (viewClicked == mBtnSure) { //拉起保存路径
            btnListener();
        } else if (viewClicked == mBtnCancel) { //取消操作
            dismiss();
            KeyboardUtils.hideKeyboard(mContext, viewClicked);
            callbackListener.onResult(ButtonResult.cancel);
        }
    }

    /**
     * While a path is being added, this stops early when PathValidator.isValid returns true,
     * leaving the dialog open with nothing saved. Otherwise it saves the path, may disable future
     * prompts, tracks the click and answers OK.
     */
    private void btnListener() {
        // The adapter is created in initViews, so until then confirming does nothing.
        if (adapter == null) {
            return;
        }
        String path = adapter.getSelectedPath();
        if (adapter.isAddingPath()) {
            if (PathValidator.getInstance().isValid(mContext, path)) {
                return;
            }
        }
        RecoverPathDatabase.setSavePath(path);
        if (mCbNoReminder.isChecked()) {
            PreferenceHelper.getInstance(mContext).putBoolean(KEY_SHOW_DIALOG, Boolean.FALSE);
        }
        //确定的事件上报
        analyseSave(mCbNoReminder.isChecked(), path);
        dismiss();
        callbackListener.onResult(ButtonResult.OK);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recover_event;
    }

    @Override
    public void bindViews() {
        mCbNoReminder = mDialog.getWindow().findViewById(R.id.dialog_check_box_no_remind);
        mBtnSure = mDialog.getWindow().findViewById(R.id.dialog_btn_ok);
        mBtnCancel = mDialog.getWindow().findViewById(R.id.dialog_btn_cancel);
        mRvPaths = mDialog.getWindow().findViewById(R.id.dialog_rv_paths);
        mConsLayout = mDialog.getWindow().findViewById(R.id.dialog_cons_layout);
    }

    @Override
    public int getWindowBgDrawableId() {
        return R.drawable.bg_dialog_style_margin_transparent_24dp;
    }

    @Override
    public void show() {
        super.show();
        // isShow is false when the preference turned the dialog off, so no display event is sent
        // then.
        if (isShow) {
            EventTracker.track("DisplaySavePopup");
        }
    }

    /**
     * Sends ClickSave with the path and the checkbox state as the string "True" or "False"; a
     * JSONException is only printed, so confirming still dismisses and answers OK.
     */
    private void analyseSave(boolean isCheckNeverTips, String path) {
        String never = isCheckNeverTips ? "True" : "False";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("location", path);
            jsonObject.put("is_nomoreremind", never);
            EventTracker.trackWithParams("ClickSave", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
