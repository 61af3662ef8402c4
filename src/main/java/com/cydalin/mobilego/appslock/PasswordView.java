package com.cydalin.mobilego.appslock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The lock's number pad: the keys tagged with a digit add it to the password, the one tagged
 * "delete" takes the last digit off and the one tagged "ok" ends the input; the listener hears
 * each change.
 */
public class PasswordView extends LinearLayout implements View.OnClickListener {

    public interface Listener {
        void onStart();

        void onPasswordCleared();

        void onPasswordEmpty();

        void onPasswordChanged(String password);

        void onPasswordCancel();

        void onPasswordComplete();
    }

    public Listener listener;
    public boolean tactileFeedback;
    public final StringBuilder password = new StringBuilder();

    public PasswordView(Context context) {
        super(context);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindKeys(this);
    }

    public final void bindKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && child.getTag() != null) {
                child.setOnClickListener(this);
            } else if (child instanceof ViewGroup) {
                bindKeys((ViewGroup) child);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public String getPassword() {
        return password.toString();
    }

    public void setPassword(String text) {
        password.setLength(0);
        password.append(text);
    }

    public void clear() {
        password.setLength(0);
        if (listener != null) {
            listener.onPasswordCleared();
        }
    }

    @Override
    public void onClick(View key) {
        if (tactileFeedback) {
            key.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        String tag = key.getTag().toString();
        if ("ok".equals(tag)) {
            if (listener != null) {
                listener.onPasswordComplete();
            }
            return;
        }
        if ("delete".equals(tag)) {
            if (password.length() == 0) {
                if (listener != null) {
                    listener.onPasswordCancel();
                }
                return;
            }
            password.setLength(password.length() - 1);
        } else {
            if (password.length() == 0 && listener != null) {
                listener.onStart();
            }
            password.append(tag);
        }
        if (listener != null) {
            if (password.length() == 0) {
                listener.onPasswordEmpty();
            } else {
                listener.onPasswordChanged(password.toString());
            }
        }
    }
}
