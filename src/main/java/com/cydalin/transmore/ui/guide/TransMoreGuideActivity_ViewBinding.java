package com.cydalin.transmore.ui.guide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds only the activity's ViewPager. Inflation fails if the layout lacks that id or it holds
 * another view type.
 */
public class TransMoreGuideActivity_ViewBinding implements Unbinder {

    public TransMoreGuideActivity_ViewBinding(TransMoreGuideActivity transMoreGuideActivity, View view) {
        transMoreGuideActivity.mViewPager = Utils.findRequiredViewAsType(view, 2131362555, "field 'mViewPager'", ViewPager.class);
    }
}
