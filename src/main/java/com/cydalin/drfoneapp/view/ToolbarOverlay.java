/*
 * Builds a full-size FrameLayout that holds an inflated content view, with a toolbar layout
 * inflated on top of it. The constructor's order matters: the container must exist before content
 * is added, and the toolbar is inflated last so it is drawn above the content. Because overlay
 * stays false, the content gets a top margin equal to the theme's action bar size, so it starts
 * below the toolbar.
 */
package com.cydalin.drfoneapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.R;

public class ToolbarOverlay {

    private Context context;
    private LayoutInflater inflater;
    private FrameLayout container;
    private Toolbar toolbar;
    private View contentView;
    private boolean overlay;

    /**
     * inflateContent reads index 1 as actionBarSize; index 0 is never read.
     */
    private static int []themeAttrs=new int[]{
            androidx.appcompat.R.attr.windowActionBarOverlay
            ,androidx.appcompat.R.attr.actionBarSize
    };

    public ToolbarOverlay(Context ctx, int contentId) {
        context = ctx;
        overlay = false;
        inflater = LayoutInflater.from(context);
        createContainer();
        inflateContent(contentId);
        findToolbar();
    }

    private void inflateContent(int contentId) {
        contentView = inflater.inflate(contentId, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TypedArray arr = context.getTheme().obtainStyledAttributes(themeAttrs);
        // Falls back to the library's default action bar height when the theme lacks
        // actionBarSize. The pixel value is truncated to an int.
        int height = (int) arr.getDimension(1, (int) context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
        arr.recycle();
        lp.gravity = Gravity.TOP;
        lp.topMargin = overlay ? 0 : height;
        container.addView(contentView, lp);
    }

    private void createContainer() {
        container = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp);
    }

    private void findToolbar() {
        // With the container as root, the layout is attached to it and the container is returned,
        // so the lookup searches the whole container.
        View toolbarContainer = inflater.inflate(2131558862, container);
        toolbar = toolbarContainer.findViewById(2131363816);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public FrameLayout getContainer() {
        return container;
    }
}
