package com.cydalin.billing.ui.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydalin.billing.R;

import java.util.List;

/**
 * The drop-down under a feature card of the first-run page: one row per option, each with a
 * check box. A tap flips the row's box and reports the row's title, its position in the list and
 * the card's option type; closing the drop-down reports onDismiss.
 */
public class ChoosePopupWindow {

    private final ChoosePopupListener listener;
    private PopupWindow popupWindow;

    public ChoosePopupWindow(ChoosePopupListener listener) {
        this.listener = listener;
    }

    /**
     * A row starts checked when its title is in selected, the selections of every card.
     */
    public void show(View anchor, int optionType, List<String> itemNames, List<String> selected) {
        Context context = anchor.getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.drawable.function_vip_card_bg);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < itemNames.size(); i++) {
            String title = itemNames.get(i);
            TextView row = new TextView(context);
            row.setText(title);
            row.setTextColor(ContextCompat.getColor(context, R.color.vip_text_main));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            setChecked(row, selected.contains(title));
            final int type = i;
            row.setOnClickListener(v -> {
                setChecked(row, !Boolean.TRUE.equals(row.getTag()));
                if (listener != null) {
                    listener.onChoose(title, type, optionType);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView content = new ScrollView(context);
        content.addView(list);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(content, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    private static void setChecked(TextView row, boolean checked) {
        row.setTag(checked);
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                checked ? R.mipmap.img_function_vip_checkboxed : R.mipmap.img_function_vip_checkbox, 0);
    }

    public interface ChoosePopupListener {
        void onChoose(String title, int type, int optionType);

        void onDismiss();
    }
}
