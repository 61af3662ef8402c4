package app.ui.layout;

import android.view.View;

/**
 * Small position fixes of guide views, made after they are laid out.
 */
public final class ViewUtils {
    public static final ViewUtils INSTANCE = new ViewUtils();

    /**
     * Moves the view by dx, dy pixels from where it is laid out; a null view is skipped.
     */
    public final void offsetBy(View view, int dx, int dy) {
        if (view == null) {
            return;
        }
        view.setTranslationX(view.getTranslationX() + dx);
        view.setTranslationY(view.getTranslationY() + dy);
    }

    /**
     * Centres image and arrow horizontally in layout. Nothing moves while any of them is null.
     */
    public final void alignCenterX(View layout, View image, View arrow) {
        if (layout == null || image == null || arrow == null) {
            return;
        }
        float center = layout.getWidth() / 2f;
        image.setX(center - image.getWidth() / 2f);
        arrow.setX(center - arrow.getWidth() / 2f);
    }
}
