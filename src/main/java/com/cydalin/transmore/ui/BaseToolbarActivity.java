/*
 * Wraps every layout id passed to setContentView in a root view built by ToolbarHelper, so each
 * subclass screen gets a white toolbar with a back icon. The toolbar becomes the support action
 * bar, and tapping its navigation icon finishes the activity.
 */
package com.cydalin.transmore.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cydalin.transmore.R;
import com.cydalin.transmore.helper.ToolbarHelper;
import com.cydalin.transmore.ui.base.BaseActivity;

/**
 * 带Toolbar自定义标题的基类
 */
public abstract class BaseToolbarActivity extends BaseActivity {

    public ToolbarHelper toolbarHelper;
    public Toolbar toolbar;

    /**
     * Must run before toolbar or toolbarHelper are used, since both stay null until here;
     * subclasses reach it through setContentView(int).
     */
    public void initToolbar(@LayoutRes int layoutId) {
        toolbarHelper = new ToolbarHelper(this,layoutId);
        toolbar = toolbarHelper.getToolbar();
        toolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.transmore_dark_87_text));
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.trans_more_back);
        setContentView(toolbarHelper.getRootView());

        setSupportActionBar(toolbar);
        setToolbarInsets(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Zeroes the start and end content insets so the title sits flush with the toolbar edges;
     * subclasses can override this to keep insets.
     */
    public void setToolbarInsets(Toolbar toolbar){
        toolbar.setContentInsetsRelative(0,0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A layout id is never set directly; it is always routed through initToolbar and wrapped with
     * the toolbar.
     */
    @Override
    public void setContentView(int layoutResID) {
        initToolbar(layoutResID);
    }
}
