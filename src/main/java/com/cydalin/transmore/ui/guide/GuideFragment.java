/*
 * Shows one of three onboarding pages, chosen by the int "channel_position" argument, and keeps
 * the user in onboarding until an agreement box is checked. onCreate reads the argument into
 * channelPosition, initErrorView binds the views, initData2 makes this fragment the click and
 * check listener, and initViews shows only the matching page layout. Tapping the terms or privacy
 * text opens its URL. Tapping start, with the box checked, stores "show_guide" as false, opens the
 * login activity and finishes the host activity.
 */
package com.cydalin.transmore.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.language.AppUrls;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.common.util.CacheUtil;
import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.base.BaseFragment;
import com.cydalin.transmore.ui.user.DrFoneLoginActivity;
import com.cydalin.transmore.util.NetworkUtil;

public class GuideFragment extends BaseFragment implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

  public LinearLayout guideOneLayout;
  public LinearLayout guideTwoLayout;
  public LinearLayout guideThreeLayout;

  public CheckBox agreeCheckBox;

  public TextView serviceText;
  public TextView privacyPolicyText;

  public TextView startText;

  /**
   * Page index taken from the arguments; it stays 0 when no arguments are set, so the first page
   * is the default.
   */
  private int channelPosition;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_guide;
  }

  @Override
  public void fetchData() {

  }

  @Override
  public void initData2() {
    // Needs the fields bound by initErrorView first; otherwise these calls hit null.
    serviceText.setOnClickListener(this);
    privacyPolicyText.setOnClickListener(this);
    startText.setOnClickListener(this);
    agreeCheckBox.setOnCheckedChangeListener(this);
  }

  @Override
  public void initErrorView(View mView) {
    guideOneLayout = mView.findViewById(R.id.ll_guide_one);
    guideTwoLayout = mView.findViewById(R.id.ll_guide_two);
    guideThreeLayout = mView.findViewById(R.id.ll_guide_three);
    agreeCheckBox = mView.findViewById(R.id.checkbox);

    serviceText = mView.findViewById(R.id.tv_service);
    privacyPolicyText = mView.findViewById(R.id.tv_privacy_policy);

    startText = mView.findViewById(R.id.tv_start);
  }

  public final void readArguments() {
    if (getArguments() != null) {
      // getInt returns 0 when the key is missing.
      channelPosition = getArguments().getInt("channel_position");
    }
  }


  /**
   * Each argument is a View visibility constant such as View.VISIBLE or View.GONE, applied to the
   * first, second and third page layout in that order.
   */
  public final void setPageVisibilities(int one, int two, int three) {
    guideOneLayout.setVisibility(one);
    guideTwoLayout.setVisibility(two);
    guideThreeLayout.setVisibility(three);

  }

  @Override
  public void initViews(View mView) {
    // Only the layout matching this fragment's page position is shown
    switch (channelPosition) {
      // Position 1, for example, leaves only ll_guide_two visible; a value outside 0 to 2 changes
      // nothing, so the layouts keep the visibility set in the layout file.
      case 0:
        setPageVisibilities(View.VISIBLE, View.GONE, View.GONE);
        break;
      case 1:
        setPageVisibilities(View.GONE,View.VISIBLE, View.GONE);
        break;
      case 2:
        setPageVisibilities(View.GONE,   View.GONE,View.VISIBLE);
        break;
    }
  }

  @Override
  public void onCreate(Bundle saveBundle) {
    super.onCreate(saveBundle);
    readArguments();
    NetworkUtil.init(getContext());

  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Only checking the box is logged; unchecking sends no event.
    if (isChecked) {
      AnalyticsTracker.logEvent("CheckAgree");
    }
  }

  @Override
  public void onClick(View v) {

    int id = v.getId();
    if (id == R.id.tv_service) {
      redirectUrl(AppUrls.getTermsUrl(), getResources().getString(R.string.service));
    } else if (id == R.id.tv_privacy_policy) {
      redirectUrl(AppUrls.getPrivacyUrl(),
          getResources().getString(R.string.privacy_policy));
    } else if (id == R.id.tv_start) {
      // The tap is logged before the agreement check, so refused taps are counted too; without
      // agreement only a tip toast is shown and nothing else changes.
      AnalyticsTracker.logEvent("ClickStart");
      if (!agreeCheckBox.isChecked()) {
        showToastOnUiThread(getResources().getString(R.string.guide_check_tips));
        return;
      }
      // Storing false under "show_guide" records that onboarding is done, before leaving for login
      // and closing the host activity.
      CacheUtil.getInstance(getContext()).put("show_guide", Boolean.FALSE);
      redirect(DrFoneLoginActivity.class);
      mActivity.finish();
    }
  }

}
