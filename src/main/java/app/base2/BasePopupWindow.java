package app.base2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.viewbinding.ViewBinding;

/**
 * Popup whose content is a ViewBinding's root, dropped down under the view it was opened from.
 * Subclasses call initPopup once their own fields are set.
 */
public abstract class BasePopupWindow<VB extends ViewBinding> extends PopupWindow {

    public final Activity activity;

    public final View anchor;

    public VB binding;

    public BasePopupWindow(Activity activity, View anchor) {
        super(activity);
        this.activity = activity;
        this.anchor = anchor;
    }

    public abstract void initBinding();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    public LayoutInflater getInflater() {
        return (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getColor2(int colorRes) {
        return activity.getColor(colorRes);
    }

    public void initPopup() {
        initBinding();
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        initViews();
        initListeners();
        initData();
        showAsDropDown(anchor);
    }
}
