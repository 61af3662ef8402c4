package com.ws.socialtransfer.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ws.socialtransfer.R;

import java.util.ArrayList;
import java.util.List;

import mt.cydalin.baselibrary.utils.UIUtils;

/**
 * The time range of the data to move, picked below the range field: all, 3 years, 1 year,
 * 3 months. Tags are the row positions (0 = all, 1 = 3 years, 2 = 1 year, 3 = 3 months).
 */
public class SelectTransDataPopupWindows extends PopupWindow {

    private static final int[] TITLES = {R.string.all, R.string.select_3_year, R.string.select_1_year,
            R.string.select_3_month};

    public interface Callback {
        void onTimeSelected(int selectedTime);

        void onDismiss();
    }

    private final List<TextView> rows = new ArrayList<>();

    public SelectTransDataPopupWindows(Callback callback) {
        super(UIUtils.getContext());
        Context context = UIUtils.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(UIUtils.dip2Px(8));
        content.setBackground(background);
        int padding = UIUtils.dip2Px(12);
        for (int i = 0; i < TITLES.length; i++) {
            final int tag = i;
            TextView row = new TextView(context);
            row.setText(TITLES[i]);
            row.setTextSize(14);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                setSelectedIndex(tag);
                dismiss();
                callback.onTimeSelected(tag);
            });
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rows.add(row);
        }
        setContentView(content);
        setWidth(UIUtils.dip2Px(200));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(callback::onDismiss);
        setSelectedIndex(0);
    }

    /** Marks the row of tag as the chosen range; any other value marks none. */
    public void setSelectedIndex(int tag) {
        for (int i = 0; i < rows.size(); i++) {
            TextView row = rows.get(i);
            boolean selected = i == tag;
            row.setTextColor(selected ? Color.parseColor("#00A884") : Color.parseColor("#12121D"));
            row.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
