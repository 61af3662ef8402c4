package com.cydalin.mobilego.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch of the tool settings rows; the screens listen to it as a CompoundButton.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnCheckedChangeListener checkedListener;

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Shows a state the screen already holds (a stored setting), so its listener is not told.
     * Without animation the thumb jumps straight to its new side.
     */
    public void setCheckedAnimated(boolean checked, boolean animated) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(checkedListener);
        if (!animated) {
            jumpDrawablesToCurrentState();
        }
    }
}
