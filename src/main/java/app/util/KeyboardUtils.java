/*
 * Small helpers for an EditText's cursor and for the soft keyboard. The keyboard calls catch every
 * Throwable and only print it, so a failure leaves the keyboard as it was.
 */
package app.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    public static void moveCursorToEnd(EditText editText) {
        Editable editable = editText.getText();
        // An empty field puts the cursor at 0; otherwise it goes after the last character.
        editText.setSelection(TextUtils.isEmpty(editable) ? 0 : editable.length());
    }

    public static void hideKeyboard(Context context, View view) {

        try {
            // Goes through the application context, so any Context works. A null view fails inside
            // the try and is only printed.
            InputMethodManager imm = (InputMethodManager)context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isKeyboardActive(Context context) {

        try {
            InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.isActive();
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure reads as an inactive keyboard.
            return false;
        }
    }

    public static void toggleKeyboard(Context context) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");
            inputMethodManager.toggleSoftInput(0, 2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
