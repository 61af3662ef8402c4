/*
 * Builds a full-size FrameLayout that holds an inflated content view with a toolbar layered over
 * it. The constructor runs the steps in a fixed order: it creates the container, adds the content
 * pushed down by the theme's action bar height, then inflates the toolbar into the same container.
 * Because the toolbar is added after the content, it is drawn above it. Callers take the finished
 * container and toolbar through the two getters.
 */
package com.cydalin.drfoneapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.facebook.R;

public class ToolbarScaffold {

    private Context context;
    private FrameLayout container;
    private Toolbar toolbar;
    /**
     * Set to false in the constructor and never changed, so the content always gets a top margin.
     */
    private boolean overlay;
    private View content;
    private LayoutInflater inflater;

    private static int[] themeAttrs = {
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize
    };

    public ToolbarScaffold(Context context, int layoutID){
        this.context = context;
        this.overlay = false;
        inflater = LayoutInflater.from(context);

        // The container must exist before either inflate step, since both add children to it.
        createContainer();
        inflateContent(layoutID);
        inflateToolbar();
    }

    private void createContainer(){
        container = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
    }

    private void inflateToolbar(){
        // Inflating with the container as root attaches the layout and returns the container, so
        // the toolbar is then looked up inside it by its fixed ID.
        View result = inflater.inflate(2131558866, container);
        toolbar = result.findViewById(2131363823);
    }

    private void inflateContent(int resourceID){
        // Inflated without a parent, so the content gets its layout params below when it is added.
        content = inflater.inflate(resourceID, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        TypedArray a = context.getTheme().obtainStyledAttributes(themeAttrs);
        int attributeResourceId = (int) context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
        // Index 1 of themeAttrs is the action bar size; when the theme lacks it, the default
        // material action bar height is used.
        int actionBarHeight = (int) a.getDimension(1, attributeResourceId);
        // The TypedArray is recycled once the single value has been read.
        a.recycle();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.topMargin = overlay ? 0 : actionBarHeight;
        container.addView(content,layoutParams);
    }

    public FrameLayout getContainer(){
        return this.container;
    }

    public Toolbar getToolbar(){
        return this.toolbar;
    }
}
