/*
 * An EditText cell that passes deletes and pastes to listeners instead of handling them itself.
 * Its input connection sends soft-keyboard deletes to the OnTextDeleteListener with the view's id,
 * a context-menu paste goes to the OnTextContextMenuItemListener as clipboard text, and Enter is
 * swallowed.
 */
package com.ws.socialtransfer.views;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText  extends AppCompatEditText {
    private OnTextDeleteListener onTextDeleteListener;
    private OnTextContextMenuItemListener onTextContextMenuItemListener;
    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter and D-pad center are consumed before the field sees them, so they neither add a
        // line nor fire an editor action.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Every input connection is wrapped, so soft-keyboard deletes always pass through
        // DeleteKeyInputConnection.
        return new DeleteKeyInputConnection(connection, true, onText);
    }

    private final OnTextDeleteListener onText = new OnTextDeleteListener() {
        @Override
        public boolean onTextDelete(int position) {
            // The connection passes -1, so the given index is ignored and this view's id is
            // reported instead; without a listener the result is false.
            if (onTextDeleteListener != null) {
                return onTextDeleteListener.onTextDelete(getId());
            }
            return false;
        }
    };

    @Override
    public boolean onTextContextMenuItem(int id) {
        // super is never called and false is always returned, so the field itself never pastes,
        // cuts or copies; a paste only reaches the listener, carrying the clipboard text.
        switch (id) {
            case android.R.id.paste:
                if (onTextContextMenuItemListener != null) {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    onTextContextMenuItemListener.onContextMenuItem(id, cmb.getText().toString());
                }
                break;
        }
        return false;
    }

    public void setOnTextDeleteListener(OnTextDeleteListener onTextDeleteListener) {
        this.onTextDeleteListener = onTextDeleteListener;
    }

    public void setZTListener(OnTextContextMenuItemListener listener) {
        this.onTextContextMenuItemListener = listener;
    }

    public static class DeleteKeyInputConnection extends InputConnectionWrapper {
        public OnTextDeleteListener deleteListener;

        public DeleteKeyInputConnection(InputConnection target, boolean mutable, OnTextDeleteListener onDeleteListener) {
            super(target, mutable);
            this.deleteListener = onDeleteListener;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // deleteListener is always non-null when built in onCreateInputConnection, so the
            // wrapped connection never deletes text itself, and the listener's result goes back to
            // the keyboard.
            if (deleteListener != null) {
                return deleteListener.onTextDelete(-1);
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public interface OnTextDeleteListener {
        boolean onTextDelete(int index);
    }

    public interface OnTextContextMenuItemListener {
        boolean onContextMenuItem(int id, String content);
    }
}
