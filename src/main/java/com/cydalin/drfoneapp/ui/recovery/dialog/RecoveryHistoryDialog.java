/*
 * Shows a dialog with View now and Close buttons on a transparent window background. View now
 * passes the click to a listener set through setViewNowListener, opens HistoryActivity and records
 * an analytics action; Close only dismisses.
 */
package com.cydalin.drfoneapp.ui.recovery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydalin.common.analytics2.AppAnalytics;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.ui.recovery.activity.HistoryActivity;

public class RecoveryHistoryDialog extends Dialog {
    /**
     * Null until setViewNowListener is called, and checked on each View now click.
     */
    private View.OnClickListener viewNowListener;

    public RecoveryHistoryDialog(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        setContentView(R.layout.dialog_recovery_history);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        findViewById(R.id.btnViewNow).setOnClickListener(this::onViewNowClicked);
        findViewById(R.id.btnClose).setOnClickListener(this::onCloseClicked);
    }

    private void onViewNowClicked(View v) {
        // With no listener set, View now neither opens the history screen nor logs anything; it
        // only dismisses the dialog.
        if (viewNowListener != null) {
            viewNowListener.onClick(v);
            getContext().startActivity(new Intent(getContext(), HistoryActivity.class));
            AppAnalytics.trackAction("RecoveryHistoryDisplay", "source", "RecoveryViewNow");
        }
        dismiss();
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    public void setViewNowListener(View.OnClickListener listener) {
        this.viewNowListener = listener;
    }
}
