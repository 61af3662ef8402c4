/*
 * Attaches eleven views of the about screen to fields of an AboutActivity: image views, text views
 * and a LinearLayout container. The constructor keeps the activity and sets its fields one by one
 * from source. unbind reads the kept activity and sets the same eleven fields back to null.
 */
package com.cydalin.transmore.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Every lookup throws IllegalStateException naming the field when source lacks that ID or the
   * found view has another class, so the layout must contain all eleven views for construction to
   * finish.
   */
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;
    target.mIvClose = Utils.findRequiredViewAsType(source, 2131362724, "field 'mIvClose'", ImageView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, 2131364075, "field 'mTvToolbarTitle'", TextView.class);
    target.mTvPrivacyPolicy = Utils.findRequiredViewAsType(source, 2131364015, "field 'mTvPrivacyPolicy'", TextView.class);
    target.mTvUserAgreeMent = Utils.findRequiredViewAsType(source, 2131364101, "field 'mTvUserAgreeMent'", TextView.class);
    target.mTvVersionCode = Utils.findRequiredViewAsType(source, 2131364105, "field 'mTvVersionCode'", TextView.class);
    target.mTvAboutContent = Utils.findRequiredViewAsType(source, 2131363829, "field 'mTvAboutContent'", TextView.class);
    target.mTvAboutTip = Utils.findRequiredViewAsType(source, 2131363831, "field 'mTvAboutTip'", TextView.class);
    target.mLlActivityBg = Utils.findRequiredViewAsType(source, 2131362945, "field 'mLlActivityBg'", LinearLayout.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, 2131362803, "field 'mIvLogo'", ImageView.class);
    target.mTvAboutBottom = Utils.findRequiredViewAsType(source, 2131363828, "field 'mTvAboutBottom'", TextView.class);
    target.mTvAboutPrivacy = Utils.findRequiredViewAsType(source, 2131363830, "field 'mTvAboutPrivacy'", TextView.class);
  }

  @Override
  public void unbind() {
    // The activity is read from the stored field, and each view field is nulled in the same order
    // it was bound.
    AboutActivity target = this.target;
    target.mIvClose = null;
    target.mTvToolbarTitle = null;
    target.mTvPrivacyPolicy = null;
    target.mTvUserAgreeMent = null;
    target.mTvVersionCode = null;
    target.mTvAboutContent = null;
    target.mTvAboutTip = null;
    target.mLlActivityBg = null;
    target.mIvLogo = null;
    target.mTvAboutBottom = null;
    target.mTvAboutPrivacy = null;
  }
}
