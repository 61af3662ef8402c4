/*
 * EditText that moves a bare caret to the end of the text whenever the selection collapses, so
 * typing appends; a selected range is left as the user made it.
 */
package com.cydalin.telberel;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // For text of length 5 and a tap at position 2, selStart and selEnd are both 2, so the
        // caret jumps to 5; requireNonNull throws if getText returns null.
        if (selStart == selEnd) {
            setSelection(((Editable) Objects.requireNonNull(getText())).length());
        }
    }
}
