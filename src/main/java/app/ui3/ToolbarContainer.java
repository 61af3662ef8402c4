/*
 * Wraps a layout in a full-size FrameLayout under a toolbar: the content is added first with a top
 * margin equal to the theme's action bar height, then the toolbar layout is inflated into the same
 * container. createContainer must run before both inflations, and adding content before the
 * toolbar puts the toolbar last among the children, so it draws over the content.
 */
package app.ui3;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.appsflyer.R;

public class ToolbarContainer {
    public FrameLayout container;
    public View content;
    public Toolbar toolbar;
    public boolean overlayActionBar;

    public Context context;
    public LayoutInflater inflater;

    /**
     * inflateContent reads only index 1, actionBarSize.
     */
    public static int[] themeAttrs = new int[]{
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize
    };

    public ToolbarContainer(Context context, int layoutResId) {
        this.context = context;

        overlayActionBar = false;
        inflater = LayoutInflater.from(context);

        createContainer();
        inflateContent(layoutResId);
        inflateToolbar();
    }

    public FrameLayout getContainer() {
        return container;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public final void createContainer() {
        container = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
    }


    public final void inflateToolbar() {
        // With a non-null root, inflate attaches the layout and returns the container, so
        // findViewById searches the whole container.
        View view = inflater.inflate(R.layout.toolbar_actionbar, container);
        toolbar = view.findViewById(R.id.tool_bar);
    }

    public final void inflateContent(int layoutResId) {
        content = inflater.inflate(layoutResId, null);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        TypedArray a = context.getTheme().obtainStyledAttributes(themeAttrs);
        // Falls back to the library's default action bar height when the theme leaves
        // actionBarSize unset.
        int actionBarHeight = (int) a.getDimension(1, (int) context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
        a.recycle();

        layoutParams.gravity = Gravity.TOP;
        // overlayActionBar is still false when the constructor calls this, so the content starts
        // below the toolbar.
        layoutParams.topMargin = overlayActionBar ? 0 : actionBarHeight;

        container.addView(content, layoutParams);
    }
}
