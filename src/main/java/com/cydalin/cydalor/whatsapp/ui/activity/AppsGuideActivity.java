/*
 * Shows a guide screen with styled system bars and a close button, and logs a display event. On
 * each display it stores false under "AppsGuideActivity_show". getGuideVisibility reads that flag
 * back and maps it to a View visibility.
 */
package com.cydalin.cydalor.whatsapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.h_2;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.databinding.AppsGuideBinding;
import com.cydalin.cydalor.analytics.Analytics;
import com.cydalin.cydalor.base.BaseActivity;

public class AppsGuideActivity extends BaseActivity
{

	private AppsGuideBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initBinding();
		h_2 bar = h_2.c(this);
		bar.d(R.color.ws_transparent);
		bar.d(true);
		bar.b(true);
		bar.d(R.color.ws_primary_color);
		bar.b(true, 0.2f);
		bar.c(false);
		// API level 29 and above takes one bar call; older levels take another.
		if (Build.VERSION.SDK_INT >= 29)
		{
			bar.b(R.color.ws_transparent);
		} else
		{
			bar.s();
		}
		bar.l();
		bindListeners();
		Analytics.logEvent("DisplayAppsGuide");
		SharedPreferences guideSP = getSharedPreferences("AppsGuideActivity", Context.MODE_PRIVATE);
		// Once the guide has been shown, getGuideVisibility returns GONE. apply() writes the value
		// asynchronously.
		if (guideSP != null) guideSP.edit().putBoolean("AppsGuideActivity_show", false).apply();
	}

	@Override
	public int getLayoutId()
	{
		// The content view comes from the view binding in initBinding, not from this layout id.
		return 0;
	}

	@Override
	public void initView()
	{
	}

	@Override
	public void initData()
	{
	}

	private void initBinding()
	{
		// Must run before bindListeners, which reads binding.btnClose.
		binding = AppsGuideBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		adapterNavigationBarHeight(binding.navigationBarSpace);
	}

	private void bindListeners()
	{
		binding.btnClose.setOnClickListener(v -> finish());
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

	public static int getGuideVisibility(Context context)
	{
		SharedPreferences guideSP = context.getSharedPreferences("AppsGuideActivity", Context.MODE_PRIVATE);
		if (guideSP == null) return View.VISIBLE;
		// The default is true, so a key that was never written gives VISIBLE; after the guide has
		// been displayed once, it gives GONE.
		return guideSP.getBoolean("AppsGuideActivity_show", true) ? View.VISIBLE : View.GONE;
	}

	public static void launch(Context context)
	{
		context.startActivity(new Intent(context, AppsGuideActivity.class));
	}
}
