/*
 * Holds the views of one transfer row, looked up once when the holder is built, so HistoryAdapter
 * can set the title, status, action text, icon and background on every bind without searching the
 * layout again.
 */
package com.cydalin.transmore.ui.history;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.transmore.R;

class TransferItemHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    TextView statusView;
    TextView actionView;
    ImageView iconView;
    LinearLayout container;

    public TransferItemHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        statusView = itemView.findViewById(R.id.tv_status);
        actionView = itemView.findViewById(R.id.tv_action);
        iconView = itemView.findViewById(R.id.iv_icon);
        CheckBox check = itemView.findViewById(R.id.list_sms_check);
        container = itemView.findViewById(R.id.ll_bg);
    }
}
