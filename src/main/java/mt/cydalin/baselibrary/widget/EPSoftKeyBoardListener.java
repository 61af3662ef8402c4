package mt.cydalin.baselibrary.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over a screen: the visible part of the root view
 * shrinks by more than a fifth of its height while the keyboard is up.
 */
public class EPSoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow();

        void keyBoardHide();
    }

    private boolean keyboardShown;

    private EPSoftKeyBoardListener(View rootView, OnSoftKeyBoardChangeListener listener) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int height = rootView.getRootView().getHeight();
                boolean shown = height > 0 && height - visible.bottom > height / 5;
                if (shown == keyboardShown) return;
                keyboardShown = shown;
                if (shown) {
                    listener.keyBoardShow();
                } else {
                    listener.keyBoardHide();
                }
            }
        });
    }

    public static void setListener(View rootView, OnSoftKeyBoardChangeListener listener) {
        new EPSoftKeyBoardListener(rootView, listener);
    }
}
