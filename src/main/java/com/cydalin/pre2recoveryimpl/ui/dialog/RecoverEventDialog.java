/*
 * Asks the user where recovered files are saved and reports the outcome through a ResultCallback
 * of DialogAction. The constructor first reads a stored preference. If the dialog has been turned
 * off, it reports OK at once; if there is no context, it reports cancel. Otherwise the overridden
 * hooks bind the views, attach click and touch listeners, and fill a path list from
 * RecoverPathDatabase. Confirming stores the chosen path, can turn the dialog off for later, logs
 * a ClickSave analytics event, and reports OK.
 */
package com.cydalin.pre2recoveryimpl.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.pre2recoveryimpl.R;
import com.cydalin.pre2recoveryimpl.room.RecoverPathDatabase;

import recovery.ui.RecoverPathAdapter;
import app.analytics.AnalyticsTracker;
import app.callback.ResultCallback;
import app.recover.RecoverFolderManager;
import app.util3.KeyboardUtils;
import app.util3.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoverEventDialog extends CommonBaseDialog {
    /**
     * Preference key whose boolean, defaulting to true, decides whether the dialog appears;
     * confirming with the no-reminder box checked writes false.
     */
    private static final String KEY_SHOW_DIALOG = "RecoverEventDialog";

    private AppCompatImageView mBtnCancel;

    private AppCompatCheckBox mCbNoReminder;

    private RecyclerView mRvPaths;

    private ConstraintLayout mConsLayout;

    private RecoverPathAdapter adapter;

    /**
     * Stored only when the dialog is to be shown; the early returns in the constructor report
     * their result without keeping the callback.
     */
    private ResultCallback<DialogAction> callbackListener;

    public RecoverEventDialog(Context context, ResultCallback<DialogAction> callbackListener) {
        super(context, null);
        // With no context the preference cannot be read, so the caller gets cancel immediately.
        if (mContext == null) {
            callbackListener.onResult(DialogAction.cancel);
            return;
        }
        isShow = PreferenceStore.getInstance(this.mContext).getBoolean(KEY_SHOW_DIALOG, true);
        // Once the user has opted out, the path saved earlier stays in use and the caller proceeds
        // as if OK had been pressed.
        if (!isShow) {
            callbackListener.onResult(DialogAction.OK);
            return;
        }

        this.callbackListener = callbackListener;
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
    public int getLayoutId() {
        return R.layout.dialog_recover_event;
    }

    @Override
    public int getWindowBgDrawableId() {
        return R.drawable.bg_dialog_style_margin_transparent_24dp;
    }

    @Override
    public void initListeners() {
        mBtnSure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // Touches on the root layout hide the soft keyboard, and returning true consumes them so
        // they go no further.
        mConsLayout.setOnTouchListener((view, motionEvent) -> {
            KeyboardUtils.hideKeyboard(mContext, view);
            return true;
        });
    }

    @Override
    public void initViews() {
        // The adapter starts from the path saved last time, and the list scrolls so that its
        // checked entry is visible.
        adapter = new RecoverPathAdapter(mContext, RecoverPathDatabase.getSavedSavePath(mContext));
        mRvPaths.setAdapter(adapter);
        mRvPaths.scrollToPosition(adapter.getCheckedIndex());
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;
        if (view == mBtnSure) {
            btnListener();
        } else if (view == mBtnCancel) {
            dismiss();
            KeyboardUtils.hideKeyboard(mContext, view);
            // Cancel leaves both the saved path and the preference unchanged.
            callbackListener.onResult(DialogAction.cancel);
        }
    }

    @Override
    public void show() {
        super.show();
        // The display event is logged only when the preference allowed the dialog to appear.
        if (isShow) {
            AnalyticsTracker.trackEventAsync("DisplaySavePopup");
        }
    }

    private void analyseSave(boolean isSure, String chosedPath) {
        // Both values are sent as strings, with the flag as True or False rather than a JSON
        // boolean; a JSONException is only printed, so the save still completes.
        String sureStr = isSure ? "True" : "False";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("location", chosedPath);
            jsonObject.put("is_nomoreremind", sureStr);

            AnalyticsTracker.trackEventWithProps("ClickSave", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void btnListener() {
        // If initViews has not yet created the adapter, a click does nothing.
        if (adapter == null) return;
        String newPath = adapter.resolvePath();

        // When the new-folder entry is checked and validateFolderName returns true, the save stops
        // here and the dialog stays open; other entries skip that check.
        if (adapter.isNewFolderChecked()
                && RecoverFolderManager.getInstance().validateFolderName(mContext,newPath)) {
            return;
        }

        // The path is stored before the preference and the callback, so the caller already sees
        // the new value when OK arrives.
        RecoverPathDatabase.saveSavePath(mContext, newPath);

        // A checked box writes false under the key, so later constructors skip the dialog and
        // report OK straight away.
        if (mCbNoReminder.isChecked()) {
            PreferenceStore.getInstance(mContext).putBoolean(KEY_SHOW_DIALOG, false);

        }
        analyseSave(mCbNoReminder.isChecked(), newPath);
        dismiss();
        callbackListener.onResult(DialogAction.OK);
    }
}
