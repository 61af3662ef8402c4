/*
 * Wires the guide fragment's seven view fields to views found by resource id in the given root
 * view, and clears them again. The constructor must run after the layout is inflated, since every
 * lookup is required; unbind then nulls the fragment reference and each field so the fragment no
 * longer holds the old views.
 */
package com.cydalin.transmore.ui.guide;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydalin.transmore.R;

public class GuideFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fragment; null after the first unbind.
     */
    private GuideFragment target;

    public GuideFragment_ViewBinding(GuideFragment guideFragment, View view) {
        this.target = guideFragment;
        // Each lookup throws an exception naming the quoted field if the id is missing from view
        // or the view is not of the given class, so removing any of these ids from the layout
        // makes construction fail.
        guideFragment.guideOneLayout = Utils.findRequiredViewAsType(view, R.id.ll_guide_one, "field 'guideOneLayout'", LinearLayout.class);
        guideFragment.guideTwoLayout = Utils.findRequiredViewAsType(view, R.id.ll_guide_two, "field 'guideTwoLayout'", LinearLayout.class);
        guideFragment.guideThreeLayout = Utils.findRequiredViewAsType(view, R.id.ll_guide_three, "field 'guideThreeLayout'", LinearLayout.class);
        guideFragment.agreeCheckBox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'agreeCheckBox'", CheckBox.class);
        guideFragment.serviceText = Utils.findRequiredViewAsType(view, R.id.tv_service, "field 'serviceText'", TextView.class);
        guideFragment.privacyPolicyText = Utils.findRequiredViewAsType(view, R.id.tv_privacy_policy, "field 'privacyPolicyText'", TextView.class);
        guideFragment.startText = Utils.findRequiredViewAsType(view, R.id.tv_start, "field 'startText'", TextView.class);
    }

    @Override
    public void unbind() {
        GuideFragment target = this.target;
        // Repeated calls find the reference already cleared and return without touching the
        // fields.
        if (target == null) {
            return;
        }
        this.target = null;
        target.guideOneLayout = null;
        target.guideTwoLayout = null;
        target.guideThreeLayout = null;
        target.agreeCheckBox = null;
        target.serviceText = null;
        target.privacyPolicyText = null;
        target.startText = null;
    }
}
