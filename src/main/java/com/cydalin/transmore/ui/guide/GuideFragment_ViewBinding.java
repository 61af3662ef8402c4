package com.cydalin.transmore.ui.guide;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.R;

public class GuideFragment_ViewBinding implements Unbinder {
    private GuideFragment target;

    public GuideFragment_ViewBinding(GuideFragment guideFragment, View view) {
        this.target = guideFragment;
        guideFragment.mLlGuideOne = Utils.findRequiredViewAsType(view, 2131362975, "field 'mLlGuideOne'", LinearLayout.class);
        guideFragment.mLlGuideTwo = Utils.findRequiredViewAsType(view, 2131362977, "field 'mLlGuideTwo'", LinearLayout.class);
        guideFragment.mLlGuideThree = Utils.findRequiredViewAsType(view, 2131362976, "field 'mLlGuideThree'", LinearLayout.class);
        // The checkbox id is taken from com.facebook.R, not from the app's own R class.
        guideFragment.mCheckBox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
        // These three ids are the same values GuideFragment.onClick switches on, so a change here
        // must be matched there.
        guideFragment.mTvService = Utils.findRequiredViewAsType(view, 2131364047, "field 'mTvService'", TextView.class);
        guideFragment.mTvPrivacyPolicy = Utils.findRequiredViewAsType(view, 2131364015, "field 'mTvPrivacyPolicy'", TextView.class);
        guideFragment.mTvStart = Utils.findRequiredViewAsType(view, 2131364061, "field 'mTvStart'", TextView.class);
    }

    @Override
    public void unbind() {
        GuideFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.mLlGuideOne = null;
        target.mLlGuideTwo = null;
        target.mLlGuideThree = null;
        target.mCheckBox = null;
        target.mTvService = null;
        target.mTvPrivacyPolicy = null;
        target.mTvStart = null;
    }
}
