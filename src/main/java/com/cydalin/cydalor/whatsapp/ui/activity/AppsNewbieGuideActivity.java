/*
 * Shows a first-run guide with a horizontal app icon list and a close button. Back presses are
 * ignored. The close button finishes the screen and reports true to the static callback when one
 * is set. Displaying the guide stores false under the "AppsNewbieGuideActivity" key, so
 * showIfNeeded launches it only while that flag is still true or unset. After 500 ms the list is
 * measured and narrowed if it and the nav view together would overflow the screen width.
 */
package com.cydalin.cydalor.whatsapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.gyf.immersionbar.h_2;
import com.cydalin.drfoneapp.databinding.AppsNewbieGuideBinding;
import com.cydalin.cydalor.analytics.Analytics;
import com.cydalin.cydalor.apps.callback.AdapterListener;
import com.cydalin.cydalor.apps.ui.adapter.AppsIconAdapter;
import com.cydalin.cydalor.base.AppConfig;
import com.cydalin.cydalor.base.BaseActivity;

public class AppsNewbieGuideActivity extends BaseActivity
{

	/**
	 * Static and shared by all instances; it is checked for null before each use.
	 */
	private static AdapterListener callback;

	private AppsNewbieGuideBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initLayout();
		binding.btnClose.setOnClickListener(v ->
		{
			finish();
			if (callback != null)
			{
				// Notified after finish() has been requested, with true as the result.
				callback.onCallback(true);
			}
		});
		Analytics.logEvent("DisplayAppsGuide");
		SharedPreferences sharedPreferences = getSharedPreferences("AppsNewbieGuideActivity", Context.MODE_PRIVATE);
		if (sharedPreferences != null)
			sharedPreferences.edit().putBoolean("AppsNewbieGuideActivity", false).apply();
	}

	@Override
	public int getLayoutId()
	{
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

	/**
	 * Left empty so the back key does nothing; only the close button leaves this screen.
	 */
	@Override
	public void onBackPressed()
	{
	}

	private void setupStatusBar()
	{
		h_2 bar = h_2.c(this);
		// API level 29 and above takes one bar call; older levels take another.
		if (Build.VERSION.SDK_INT >= 29)
		{
			bar.a("#FFFFFF");
		} else
		{
			bar.s();
		}
		bar.t();
		bar.c(true, 0.2f);
		bar.b(true, 0.2f);
		bar.c(true);
		bar.l();
	}

	private void initLayout()
	{
		binding = AppsNewbieGuideBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setupRecyclerView();
		binding.rvApps.setFocusable(false);
		setupStatusBar();
	}

	private void setupRecyclerView()
	{
		ViewGroup.LayoutParams recyclerLP = binding.rvApps.getLayoutParams();
		// Width is set to wrap content first, so the delayed check measures the list's natural
		// width.
		recyclerLP.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		binding.rvApps.setLayoutParams(recyclerLP);
		binding.rvApps.setAdapter(new AppsIconAdapter(this, null, 0));
		Handler handler = new Handler(Looper.getMainLooper());
		binding.rvApps.scrollToPosition(0);
		// The 500 ms delay lets a layout pass measure the views first.
		handler.postDelayed(() ->
		{
			ViewGroup.LayoutParams recyclerLP1 = binding.rvApps.getLayoutParams();
			int recycler = binding.rvApps.getMeasuredWidth();
			int nav = binding.navView.getWidth();
			int screenWidth = AppConfig.screenWidth;
			// shrink the list so that it and the nav view fit on screen together
			if (recycler + nav >= screenWidth)
			{
				recyclerLP1.width = screenWidth - nav;
				binding.rvApps.setLayoutParams(recyclerLP1);
				applyConstraints();
				// Scrolls back to the first icon after the resize.
				binding.rvApps.scrollToPosition(0);
			}
		}, 500L);
	}

	private void applyConstraints()
	{
		// Runs only after the list was narrowed; any exception is printed and swallowed, and the
		// new width stays in place.
		try
		{
			c.l.a.i.d_2.a_2 controlView = new c.l.a.i.d_2(binding.clContent).b();
			int id = binding.navView.getId();
			controlView.a(id);
			controlView.d(id, binding.rvApps.getId());
			controlView.a(id, binding.rvApps.getId());
			controlView.c(id, binding.clContent.getId());
			controlView.f(id, binding.navView.getLayoutParams().width);
			controlView.e(id, binding.navView.getLayoutParams().height);
			controlView.a();
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	public static void showIfNeeded(Context context)
	{
		SharedPreferences sharedPreferences;
		// A null context or preferences object launches nothing.
		if (context == null)
			return;
		sharedPreferences = context.getSharedPreferences("AppsNewbieGuideActivity", Context.MODE_PRIVATE);
		if (sharedPreferences == null)
			return;
		// Defaults to true, so the guide shows on first use until onCreate clears the flag.
		boolean newbie = sharedPreferences.getBoolean("AppsNewbieGuideActivity", true);
		if (newbie)
		{
			Intent intent = new Intent(context, AppsNewbieGuideActivity.class);
			// The guide opens without a transition animation.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			context.startActivity(intent);
		}
	}
}
