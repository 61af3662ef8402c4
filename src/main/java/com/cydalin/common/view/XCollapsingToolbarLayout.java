/*
 * CollapsingToolbarLayout that always animates scrim changes and notifies an optional
 * ScrimsListener when the shown state changes.
 */
package com.cydalin.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {
    public ScrimsListener scrimsListener;
    /**
     * Last scrim state passed in, used to suppress repeated notifications.
     */
    public boolean scrimsShown = false;

    public XCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public void setOnScrimsListener(ScrimsListener listener) {
        this.scrimsListener = listener;
    }

    /**
     * super runs on every call, but the listener fires only when shown differs from the last
     * recorded value; since scrimsShown starts false, a first call with false notifies nothing,
     * and the sequence false, true, true notifies once, with true.
     */
    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // the scrim change is always animated
        super.setScrimsShown(shown, true);
        if (scrimsShown == shown) {
            return;
        }
        scrimsShown = shown;
        if (scrimsListener == null) {
            return;
        }
        scrimsListener.onScrimsChanged(this, shown);
    }

    public XCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ScrimsListener {
        void onScrimsChanged(XCollapsingToolbarLayout layout, boolean shown);
    }
}
