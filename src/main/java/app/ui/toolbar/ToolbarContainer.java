/*
 * Builds a full-size FrameLayout holding a content layout and a toolbar, with the content pushed
 * down by the theme's action bar height. The constructor's order matters: the container must exist
 * before the content and toolbar are added to it. The toolbar is added last, so it sits on top of
 * the content in the frame.
 */
package app.ui.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.cydalin.transmore.R$attr;
import com.cydalin.transmore.R$dimen;
import com.cydalin.transmore.R$id;
import com.cydalin.transmore.R$layout;

public class ToolbarContainer {
    public final Context context;
    public final LayoutInflater inflater;
    public final boolean overlayActionBar;
    public FrameLayout container;
    public View contentView;
    public Toolbar toolbar;
    public static final int[] ATTRS = new int[]{
            R$attr.windowActionBarOverlay,
            R$attr.actionBarSize
    };

    public ToolbarContainer(Context context, int contentLayoutId) {
        this.context = context;
        // Always false here, so inflateContent always applies the top margin.
        this.overlayActionBar = false;
        this.inflater = LayoutInflater.from(context);

        createContainer();
        inflateContent(contentLayoutId);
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
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        container.setLayoutParams(layoutParams);
    }

    public final void inflateToolbar() {
        // Inflating with the container as root attaches the toolbar layout to it and returns the
        // container, so findViewById searches the whole frame.
        View toolbarView = inflater.inflate(R$layout.toolbar, container);
        toolbar = toolbarView.findViewById(R$id.toolBar);
    }

    public final void inflateContent(int layoutId) {
        // Inflated without a parent, so the layout's own root params are dropped and replaced by
        // the MATCH_PARENT params below.
        contentView = inflater.inflate(layoutId, null);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        TypedArray ta = context.getTheme().obtainStyledAttributes(ATTRS);
        // Index 1 of ATTRS is actionBarSize; when the theme lacks it, the abc default height is
        // used, and both float values are truncated to int.
        int defaultActionBarHeight = (int) ta.getDimension(1,
                (int) context.getResources().getDimension(R$dimen.abc_action_bar_default_height_material));

        ta.recycle();

        layoutParams.gravity = Gravity.TOP;
        layoutParams.topMargin = overlayActionBar ? 0 : defaultActionBarHeight;

        container.addView(contentView, layoutParams);
    }

}
