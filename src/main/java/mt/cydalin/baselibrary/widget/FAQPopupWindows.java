package mt.cydalin.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import mt.cydalin.baselibrary.utils.UIUtils;

/**
 * The answer to a question mark in a screen's text: a small bubble with a title and a text,
 * closed by a tap outside.
 */
public class FAQPopupWindows extends PopupWindow {

    public FAQPopupWindows(Context context, String title, String detail) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = UIUtils.dip2Px(12);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF2F3136"));
        background.setCornerRadius(UIUtils.dip2Px(8));
        content.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        content.addView(titleView);

        TextView detailView = new TextView(context);
        detailView.setText(detail);
        detailView.setTextColor(Color.parseColor("#CCFFFFFF"));
        detailView.setTextSize(12);
        content.addView(detailView);

        setContentView(content);
        setWidth(UIUtils.dip2Px(280));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Below the view that was tapped. */
    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }

    /**
     * Below the icon: x is the icon's left edge in the window, offsetY the room it takes, and
     * the icon's top inside its view is added to the view's top on screen.
     */
    public void showPopupWindowByXY(View anchor, float x, int offsetY, int viewTopOnScreen, float iconTop) {
        showAtLocation(anchor, Gravity.TOP | Gravity.START, (int) x - getWidth() / 2,
                viewTopOnScreen + (int) iconTop + offsetY);
    }
}
