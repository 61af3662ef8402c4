/*
 * Shows the account centre: the user's name or a log-in prompt, a plan panel styled as premium or
 * free, and buttons for login, the purchase flow, guides, settings, about, feedback, sharing and
 * an invite page. onResume and the results of the login and purchase screens all lead to
 * updateUserUi, which reads the user from AccountManager again each time. Login and purchase are
 * started for a result under the two request codes, so onActivityResult can tell which screen
 * returned. After login, a user whose subscriber flag is 0 goes straight on to the purchase flow
 * with channel "Login".
 */
package com.cydalin.drfoneapp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import account.AccountManager;

import app.analytics.AnalyticsTracker;

import app.billing.BillingConfig;
import app.billing.VipNavigator;

import app.binding2.UserCenterBinding;

import app.language.AppLanguage;
import app.language.LocaleManager;

import app.util3.Logger;

import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.base.DFBaseViewBindAdActivity;
import com.cydalin.drfoneapp.ui.DFAboutActivity;
import com.cydalin.cydalor.ui.activity.MsgGuideActivity;

public class UserCenterActivity extends DFBaseViewBindAdActivity<UserCenterBinding> implements View.OnClickListener {

	/**
	 * These request codes tag the login and purchase launches, and onActivityResult switches on
	 * them. They must stay distinct, final and constant-initialised to remain usable as case
	 * labels.
	 */
	public final int loginRequestCode = 10003;
	public final int upgradeRequestCode = 10005;

	@Override
	public void initBinding() {
		binding = UserCenterBinding.inflate(getLayoutInflater());
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListeners() {
		binding.back.setOnClickListener(this);
		binding.upgradeButton.setOnClickListener(this);
		binding.userName.setOnClickListener(this);
		binding.accountLayout.setOnClickListener(this);
		binding.messageGuide.setOnClickListener(this);
		binding.recycleBinGuide.setOnClickListener(this);
		binding.settings.setOnClickListener(this);
		binding.about.setOnClickListener(this);
		binding.feedback.setOnClickListener(this);
		binding.share.setOnClickListener(this);
		binding.invite.setOnClickListener(v -> {
			openInviteLink(v);
		});
	}

	@Override
	public void initViews() {
		AnalyticsTracker.trackEventAsync("AccountCenterDisplay");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AccountManager accountManager = AccountManager.getInstance(this);
		// Results under any other request code reach only the superclass call below.
		switch (requestCode) {
			case upgradeRequestCode:
				// The status comes from the intent that launched this activity, not from the
				// returned data, and defaults to -1; updateUserUi only logs it.
				final int upgradeStatus = getIntent().getIntExtra("UserInfoBean", -1);
				updateUserUi(upgradeStatus);
				break;
			case loginRequestCode:
				// The UI is refreshed first, so the logged-in name is already shown if the
				// purchase screen opens on top.
				updateUserUi(-1);
				UserInfoBean userinfoBean = accountManager.getUserInfo();
				// With no user info nothing more happens. Subscriber 0 opens the purchase flow
				// tagged "Login", whose result returns under upgradeRequestCode.
				if (userinfoBean != null && userinfoBean.getSubscriber() == 0) {
					BillingConfig.setChannel("Login");
					VipNavigator.openVipForResult(this, upgradeRequestCode);
				}
				break;
		}
		// The superclass is called after this handling, so the base class still sees every result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the bound views. Invite is handled by its own
		// lambda, and any view not matched here is ignored.
		if (v == binding.userName) onUserInfoClick();
		else if (v == binding.upgradeButton) {
			startUpgrade();
		} else if (v == binding.accountLayout) {
			// Tapping the account row does nothing while isLoggedIn reports true.
			if (!isLoggedIn()) startActivityForResult(new Intent(this, DFLoginActivity.class), loginRequestCode);
		} else if (v == binding.feedback) {
			DrFoneFeedbackActivity.start(this);
		} else if (v == binding.share) {
			shareApp();
		} else if (v == binding.settings) {
			startActivityWithArgs(DrFoneSettingActivity.class);
		} else if (v == binding.about) {
			startActivityWithArgs(DFAboutActivity.class);
		} else if (v == binding.recycleBinGuide) {
			startActivityWithArgs(ReBinGuideActivity.class);
		} else if (v == binding.messageGuide) {
			MsgGuideActivity.Companion.start(this);
		} else if (v == binding.back) {
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so changes made on other screens show on return; -1 is the
		// same placeholder status used after login.
		updateUserUi(-1);
		requestLogin();
		hideSoftInput();
	}

	/**
	 * A logged-in user with subscriber flag 0 goes to the purchase flow, a logged-in user with any
	 * other flag gets no action, and with no user the login screen opens for a result.
	 */
	public final void onUserInfoClick() {
		UserInfoBean userInfo = AccountManager.getInstance(this).getUserInfo();
		if (userInfo != null) {
			if (userInfo.getSubscriber() == 0) {
				startUpgrade();
			}
		} else {
			startActivityForResult(new Intent(this, DFLoginActivity.class), loginRequestCode);
		}
	}

	/**
	 * For Arabic the icon goes on the right of the plan title, otherwise on the left (the
	 * parameter order is left, top, right, bottom).
	 */
	public final void setIconDrawable(int resId) {
		if (LocaleManager.isLanguageSelected(this, AppLanguage.Modern_Standard_Arabic)) {
			binding.planTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(resId, null), null);
		} else {
			binding.planTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resId, null), null, null, null);
		}
	}

	private void openInviteLink(View v) {
		openUrl("https://invite.example/app");
	}

	public final void shareApp() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, "Drfone");
		intent.setType("text/plain");
		startActivity(intent);
	}

	/**
	 * The subscriber argument is only logged. The name comes from the stored user info and the
	 * plan panel from isTokenValid(), so both reflect current state rather than the argument.
	 */
	public final void updateUserUi(int subscriber) {
		AccountManager accountManager = AccountManager.getInstance(this);
		UserInfoBean userInfo = accountManager.getUserInfo();
		Logger.info("subscriber: " + subscriber);
		if (userInfo != null) {
			binding.userName.setText(accountManager.getUserName());
			binding.userName.setTextColor(Color.BLACK);
		} else {
			binding.userName.setText(R.string.log_in);
			binding.userName.setTextColor(ContextCompat.getColor(this, R.color.app_gray));
		}

		// One flag drives both the selected state of the account views and which plan styling is
		// shown. Each branch sets every plan view, so switching between them leaves nothing stale.
		boolean loginState = isTokenValid();
		binding.accountLayout.setSelected(loginState);
		binding.accountIcon.setSelected(loginState);

		if (loginState) {
			binding.upgradeButton.setVisibility(View.GONE);
			setIconDrawable(R.drawable.ic_arrow_white);
			binding.planTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.premium_color));
			binding.planTitle.setText(R.string.you_premium);
			binding.planDescription.setText(R.string.purchase_sub);
			binding.planDescription.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.premium_color));
			binding.planLayout.setBackgroundResource(R.drawable.round_corners_purchase_bg);
			binding.freePlanTip.setVisibility(View.GONE);
		} else {
			AccountManager.savePurchaseSub("");
			binding.upgradeButton.setVisibility(View.VISIBLE);
			setIconDrawable(R.drawable.ic_arrow_black);
			binding.planTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.free_plan_color));
			binding.planTitle.setText(R.string.free_plan);
			binding.planDescription.setText(R.string.open_adfree_usercenter);
			binding.planDescription.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.free_plan_color));
			binding.planLayout.setBackgroundResource(R.drawable.round_corners_no_purchase_bg);
			binding.freePlanTip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The channel must be set before opening, so the purchase screen is tagged "Upgrade" here,
	 * unlike the "Login" tag used after login.
	 */
	public final void startUpgrade() {
		BillingConfig.setChannel("Upgrade");
		VipNavigator.openVipForResult(this, upgradeRequestCode);
	}
}
