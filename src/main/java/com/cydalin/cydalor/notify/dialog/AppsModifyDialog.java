package com.cydalin.cydalor.notify.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.e_2;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.listener.OnDialogClickListener;
import com.cydalin.cydalor.R;
import com.cydalin.cydalor.bean.apps.AppsNotifyManager;
import com.cydalin.cydalor.adapter.AppsAdapter2;
import com.cydalin.cydalor.util.AppEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose which installed apps are included. Selections are written back to
 * AppsNotifyManager only on sure.
 */
public class AppsModifyDialog extends CommonBaseDialog {

    private RecyclerView mRvApps;

    private AppCompatImageView mBtnCancel;

    private final List<AppEntry> appsInfoList;
    private AppsAdapter2 adapter;

    public AppsModifyDialog(Context context, OnDialogClickListener sureListener) {
        // The cancel listener dismisses the dialog it is handed.
        super(context, sureListener, e_2::dismiss);
        List<AppEntry> installedApps = AppsNotifyManager.getInstance().getInstalledApps();
        // A null list from the manager becomes an empty one, so the adapter and the index loop
        // never see null.
        if (installedApps == null) {
            installedApps = new ArrayList<>();
        }
        this.appsInfoList = installedApps;
        showDialog();
    }

    private void updateAppsInfoList() {
        // Copies checked states back by position, so the adapter's states must line up with
        // appsInfoList and must not outnumber it.
        List<Boolean> states = adapter.getCheckedStates();
        for (int i = 0; i < states.size(); i++) {
            appsInfoList.get(i).selected = states.get(i);
        }
        // Hands the same list instance back, now with updated selected flags.
        AppsNotifyManager.getInstance().setInstalledApps(appsInfoList);
    }

    @Override
    protected void bindViews() {
        mTvTitle = mDialog.getWindow().findViewById(R.id.dialog_tv_title);
        mRvApps = mDialog.getWindow().findViewById(R.id.rv_apps);
        mBtnSure = mDialog.getWindow().findViewById(R.id.dialog_btn_ok);
        mBtnCancel = mDialog.getWindow().findViewById(R.id.dialog_btn_cancel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_apps_modify;
    }

    @Override
    public int getWindowBgDrawableId() {
        return R.drawable.bg_dialog_style_margin_transparent_24dp;
    }

    @Override
    protected void initListeners() {
        mBtnSure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        adapter = new AppsAdapter2(mContext, appsInfoList);
        mRvApps.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {


        // Ignores clicks that arrive once the dialog is no longer showing.
        if (v == null || !mDialog.isShowing()) {
            return;
        }

        if (v == mBtnSure) {
            // Selections are saved only when a sure listener exists. Sure does not dismiss the
            // dialog itself here.
            if (mBtnListener != null) {
                updateAppsInfoList();
                mBtnListener.onDialogClick(mDialog);
            }
        } else if (v == mBtnCancel) {

            if (mCancelListener != null) {
                mCancelListener.onDialogClick(mDialog);
            }
        }
    }
}
