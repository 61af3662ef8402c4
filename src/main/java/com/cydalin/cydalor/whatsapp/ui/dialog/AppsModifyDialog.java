package com.cydalin.cydalor.whatsapp.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.e_2;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.drfoneapp.R;
import com.cydalin.cydalor.apps.bean.AppItem;
import com.cydalin.cydalor.apps.ui.adapter.AppsAdapter;
import com.cydalin.cydalor.whatsapp.room.AppRepository;

import common.ui.base.listener.OnDialogButtonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user tick apps from the repository list and saves the ticks on confirm.
 */
public class AppsModifyDialog extends CommonBaseDialog {
    private RecyclerView mRvApps;
    private AppCompatImageView mBtnCancel;
    private AppsAdapter adapter;
    private final List<AppItem> appsInfoList;

    public AppsModifyDialog(Context context, OnDialogButtonListener onBtnListener) {
        super(context, onBtnListener, e_2::dismiss);
        // A null list becomes an empty one, so the adapter and the save step always have a list.
        List<AppItem> tempList = AppRepository.getInstance().getAppsInfoList();
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        appsInfoList = tempList;
        showDialog();
    }

    /**
     * Copies flags by position, so the adapter's checked list must follow appsInfoList order and
     * be no longer than it, or get(i) throws. Example: flags [true, false, true] mark items 0 and
     * 2, clear item 1, then the whole list is saved.
     */
    private void updateAppsInfoList() {
        List<Boolean> adapterAppsInfoList = adapter.getCheckedList();
        for (int i = 0; i < adapterAppsInfoList.size(); i++) {
            appsInfoList.get(i).checked = adapterAppsInfoList.get(i);
        }
        AppRepository.getInstance().saveAppsInfoList(appsInfoList);
    }

    @Override
    protected void bindViews() {
        mTvTitle = mDialog.getWindow().findViewById(R.id.tvTips);
        mRvApps = mDialog.getWindow().findViewById(R.id.rvApps);
        mBtnSure = mDialog.getWindow().findViewById(R.id.btnSure);
        mBtnCancel = mDialog.getWindow().findViewById(R.id.btnCancel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_modify;
    }

    @Override
    public int getWindowBgDrawableId() {
        return R.drawable.dialog_background_2;
    }

    @Override
    protected void initListeners() {
        mBtnSure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        adapter = new AppsAdapter(mContext, appsInfoList);
        mRvApps.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;
        // Clicks arriving once the dialog is no longer showing are ignored.
        if (mDialog.isShowing()) {
            if (view == mBtnSure) {
                // The selection is saved only when a confirm listener exists. This dialog does not
                // dismiss itself on confirm; the listener decides.
                if (mBtnListener != null) {
                    updateAppsInfoList();
                    mBtnListener.onButtonClick(mDialog);
                }
            } else if (view == mBtnCancel) {
                if (mCancelListener != null) {
                    mCancelListener.onButtonClick(mDialog);
                }
            }
        }
    }
}
