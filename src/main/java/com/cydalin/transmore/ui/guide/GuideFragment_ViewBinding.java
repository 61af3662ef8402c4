package com.cydalin.transmore.ui.guide;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydalin.transmore.R;

public class GuideFragment_ViewBinding implements Unbinder {
    private GuideFragment target;

    public GuideFragment_ViewBinding(GuideFragment guideFragment, View view) {
        this.target = guideFragment;
        guideFragment.guideOneLayout = Utils.findRequiredViewAsType(view, 2131362975, "field 'guideOneLayout'", LinearLayout.class);
        guideFragment.guideTwoLayout = Utils.findRequiredViewAsType(view, 2131362977, "field 'guideTwoLayout'", LinearLayout.class);
        guideFragment.guideThreeLayout = Utils.findRequiredViewAsType(view, 2131362976, "field 'guideThreeLayout'", LinearLayout.class);
        guideFragment.agreeCheckBox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'agreeCheckBox'", CheckBox.class);
        // These three ids are the same values GuideFragment.onClick switches on, so a change here
        // must be matched there.
        guideFragment.serviceText = Utils.findRequiredViewAsType(view, 2131364047, "field 'serviceText'", TextView.class);
        guideFragment.privacyPolicyText = Utils.findRequiredViewAsType(view, 2131364015, "field 'privacyPolicyText'", TextView.class);
        guideFragment.startText = Utils.findRequiredViewAsType(view, 2131364061, "field 'startText'", TextView.class);
    }

    @Override
    public void unbind() {
        GuideFragment target = this.target;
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
