/*
 * One page of a three-step intro: the channel_position argument decides which of three guide
 * layouts is shown. readArguments runs in onCreate, before BaseFragment's onCreateView calls
 * onViewInflated, initViews and setListeners, so the chosen page is known when the layouts are
 * toggled. The start button leads on only when the agree box is checked. It then saves show_guide
 * as false, opens the login screen and finishes the host activity. The terms and privacy links
 * open in the shared web view screen.
 */
package app.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.user.DrFoneLoginActivity;

import app.language.AppUrls;
import app.net.api.ActivityUtils;
import app.ui.base.BaseFragment;
import app.network3.NetworkUtils;
import app.util.SpHelper;

public class GuideFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public LinearLayout guideOneLayout;
    public LinearLayout guideTwoLayout;
    public LinearLayout guideThreeLayout;
    public CheckBox agreeCheckBox;
    public TextView serviceText;
    public TextView privacyText;
    public TextView startText;

    /**
     * Only 0, 1 and 2 select a layout; any other value leaves all three with the visibility they
     * were inflated with.
     */
    public int channelPosition;

    public GuideFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    public void onViewInflated(View view) {
        guideOneLayout = view.findViewById(R.id.ll_guide_one);
        guideTwoLayout = view.findViewById(R.id.ll_guide_two);
        guideThreeLayout = view.findViewById(R.id.ll_guide_three);
        agreeCheckBox = view.findViewById(R.id.checkbox);
        serviceText = view.findViewById(R.id.tv_service);
        privacyText = view.findViewById(R.id.tv_privacy_policy);
        startText = view.findViewById(R.id.tv_start);
    }

    @Override
    public void initViews(View view) {
        // Exactly one of the three layouts is made visible; for example position 1 hides the first
        // and third and shows the second.
        switch (channelPosition) {
            case 0:
                setGuideVisibility(View.VISIBLE, View.GONE, View.GONE);
                break;
            case 1:
                setGuideVisibility(View.GONE, View.VISIBLE, View.GONE);
                break;
            case 2:
                setGuideVisibility(View.GONE, View.GONE, View.VISIBLE);
                break;
        }
    }

    @Override
    public void setListeners() {
        serviceText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        startText.setOnClickListener(this);
        // Taps on the three texts all go to onClick, which tells them apart by view ID.
        agreeCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void fetchData() {
    }

    public final void readArguments() {
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, so a fragment without this argument shows
            // the first guide layout.
            channelPosition = getArguments().getInt("channel_position");
        }
    }

    public final void setGuideVisibility(int one, int two, int three) {
        guideOneLayout.setVisibility(one);
        guideTwoLayout.setVisibility(two);
        guideThreeLayout.setVisibility(three);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, in onCreate, so channelPosition is set before onCreateView reaches initViews.
        readArguments();
        NetworkUtils.isNetworkConnected();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_service) {
            openWebView(AppUrls.getTermsUrl(),
                    getResources().getString(R.string.service));
        } else if (viewId == R.id.tv_privacy_policy) {
            openWebView(AppUrls.getPrivacyUrl(),
                    getResources().getString(R.string.privacy_policy));
        } else if (viewId == R.id.tv_start) {
            // Logged before the checkbox test, so every tap on start is counted, even one that is
            // refused.
            ActivityUtils.trackEvent("ClickStart", null);
            if (!agreeCheckBox.isChecked()) {
                showToast(getResources().getString(R.string.guide_check_tips));
                return;
            }
            // Saved as false so the guide's show_guide flag reads as off from now on.
            SpHelper.getInstance(getContext()).putBoolean("show_guide", Boolean.FALSE);
            startActivityWithExtras(DrFoneLoginActivity.class);
            // The host activity is finished so that pressing back from the login screen does not
            // return to the guide.
            activity.finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking the box is logged; unchecking it sends nothing.
        if (isChecked) {
            ActivityUtils.trackEvent("CheckAgree", null);
        }
    }

}
