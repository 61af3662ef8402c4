/*
 * Offers to open the recovery history screen. "View now" calls the confirm listener, starts
 * RecoveryHistoryActivity and logs the event; "later" only dismisses.
 */
package com.cydalin.drfoneapp.ui.recovery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydalin.common.media.Analytics;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.ui.recovery.activity.RecoveryHistoryActivity;

public class RecoveryHistoryPromptDialog extends Dialog {

    private View.OnClickListener confirmListener;

    public RecoveryHistoryPromptDialog(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.dialog_recovery_history_prompt);
        // A transparent window background lets the layout's own background show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.btn_view_now).setOnClickListener(v -> {
            // If no confirm listener was set, "view now" only dismisses: no activity starts and
            // nothing is logged.
            if (null != confirmListener) {
                confirmListener.onClick(v);
                getContext().startActivity(new Intent(getContext(), RecoveryHistoryActivity.class));
                Analytics.logEventWithParam("RecoveryHistoryDisplay", "source", "RecoveryViewNow");
            }
            dismiss();
        });
        findViewById(R.id.btn_view_later).setOnClickListener(v -> {
            dismiss();
        });
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
