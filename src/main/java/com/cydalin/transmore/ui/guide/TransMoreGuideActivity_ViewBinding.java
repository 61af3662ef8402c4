/*
 * Binds the guide activity's view pager field to a view in the given root and clears it on unbind;
 * the lookup throws if the id is missing or the view is not a ViewPager.
 */
package com.cydalin.transmore.ui.guide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TransMoreGuideActivity_ViewBinding implements Unbinder {
    private TransMoreGuideActivity target;

    public TransMoreGuideActivity_ViewBinding(TransMoreGuideActivity transMoreGuideActivity, View view) {
        this.target = transMoreGuideActivity;
        transMoreGuideActivity.mViewPager = Utils.findRequiredViewAsType(view, 2131362555, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TransMoreGuideActivity transMoreGuideActivity = this.target;
        // Only the first call clears anything; later calls see a null target and skip.
        if (transMoreGuideActivity != null) {
            this.target = null;
            transMoreGuideActivity.mViewPager = null;
        }
    }
}
