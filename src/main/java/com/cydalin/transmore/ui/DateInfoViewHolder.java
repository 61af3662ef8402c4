/*
 * Holds one list row's two text views, found once by the tv_date and tv_info ids so a RecyclerView
 * adapter can rebind a recycled row without looking them up again.
 */
package com.cydalin.transmore.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.transmore.R;

public class DateInfoViewHolder extends RecyclerView.ViewHolder {
    public TextView dateView;
    public TextView infoView;

    public DateInfoViewHolder(@NonNull View itemView) {
        super(itemView);
        dateView = itemView.findViewById(R.id.tv_date);
        infoView = itemView.findViewById(R.id.tv_info);
    }
}
