package app.util3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Keeps the add icon right after the end of the app list in a ConstraintLayout, and stretches the
 * bar behind them to end with the icon, so a narrowed list still has the icon beside it.
 */
public final class LayoutAnimator {

    public static void attachViewToList(ConstraintLayout layout, View addView, View list, View bar) {
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        set.clear(addView.getId(), ConstraintSet.START);
        set.connect(addView.getId(), ConstraintSet.START, list.getId(), ConstraintSet.END);
        set.clear(bar.getId(), ConstraintSet.END);
        set.connect(bar.getId(), ConstraintSet.END, addView.getId(), ConstraintSet.END);
        set.applyTo(layout);
    }
}
