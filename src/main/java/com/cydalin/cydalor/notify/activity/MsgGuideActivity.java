/*
 * Shows a message guide and tracks whether it should still be offered. getVisibility reads a
 * preference once, defaulting to true, and caches it in the static shown field. initData stores
 * false both in the preference and in the cache, so later getVisibility calls return GONE without
 * reading preferences again.
 */
package com.cydalin.cydalor.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import app.analytics.purchase.SensorsTracker;
import app.ui.binding2.MsgGuideBinding;

public class MsgGuideActivity extends CommonBaseViewBindActivity<MsgGuideBinding> {
	public static Boolean shown;

	public static void start(Context context) {
		context.startActivity(new Intent(context, MsgGuideActivity.class));
	}

	public static int getVisibility(Context context) {
		// The value is cached for the life of the process; if no preferences are available, the
		// guide counts as not yet shown.
		if (shown == null) {
			SharedPreferences SP = context.getSharedPreferences("AppsGuideActivity", Context.MODE_PRIVATE);
			if (SP == null) {
				shown = true;
				return View.VISIBLE;
			}
			shown = SP.getBoolean("AppsGuideActivity_show", true);
		}
		return shown ? View.VISIBLE : View.GONE;
	}

	@Override
	public void initBinding() {
		setContentView((binding = MsgGuideBinding.inflate(getLayoutInflater())).getRoot());
        adapterNavigationBarHeight(binding.flNavigation);
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initData() {
		SensorsTracker.trackEvent("DisplayAppsGuide");
		SharedPreferences SP = getSharedPreferences("AppsGuideActivity", Context.MODE_PRIVATE);
		if (SP != null) SP.edit().putBoolean("AppsGuideActivity_show", false).apply();
		shown = false;
	}

	@Override
	public void initListeners() {
		binding.ivBack.setOnClickListener(this::onCloseClick);
	}

	private void onCloseClick(View v) {
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
