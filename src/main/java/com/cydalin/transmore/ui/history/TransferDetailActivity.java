package com.cydalin.transmore.ui.history;

import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.cydalin.transmore.R;
import com.cydalin.transmore.data.TransferFileStatus;
import com.cydalin.transmore.helper.AppLogger;
import app.ui.list.DialogHelper;
import com.cydalin.transmore.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import handler.HandlerProvider;

public class TransferDetailActivity extends BaseActivity implements
        TransferDetailFragment.TransferDetailListener, View.OnClickListener {

    public static final String BUNDLE_TITLE = "key_title";

    public static final String BUNDLE_TRANSFER_TYPE = "key_transfer_type";
    public static final String BUNDLE_SUPERID = "key_superid";
    private TransferDetailFragment mFragment;

    public DialogHelper transferDialog;

    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_detail;
    }

    @Override
    public void initViews() {
        // Registration here lets this activity receive TransferFileStatus events through
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(TransferFileStatus event) {
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.transfer_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        // Only the settings item posts the status event and opens the delete dialog; every item
        // still goes to the superclass.
        if (id == R.id.action_setting) {
            EventBus.getDefault().post(new TransferFileStatus());
            // A new dialog replaces any earlier one, so onClick always reads the most recently
            // shown dialog.
            transferDialog = new DialogHelper(mContext);
            transferDialog.show(this);
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void initData3() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.yes) {
            // The yes button does nothing unless a dialog has been shown.
            if (transferDialog != null && transferDialog.mDialog != null) {

                // The dialog checkbox decides whether files are deleted together with their
                // records.
                boolean isDelFile = ((CheckBox) transferDialog.mDialog.findViewById(R.id.cb_check_dialog)).isChecked();
                AppLogger.log("isDelFile :" + isDelFile);
                mFragment.deleteRecords(isDelFile);
                transferDialog.mDialog.dismiss();
            }
        } else if (id == R.id.cancel) {
            transferDialog.mDialog.dismiss();
        }
    }
}
