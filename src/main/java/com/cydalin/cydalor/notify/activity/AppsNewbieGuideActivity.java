/*
 * Shows a guide with a row of app icons and decides whether it should appear at all.
 * launchIfFirstTime reads a preference flag named after the class, defaulting to true, and starts
 * the activity only while the flag is true. initData sets the flag to false, so later launches are
 * skipped. initViews sizes the icon list to wrap its content, then after 500 ms adjustLayoutWidth
 * narrows it if it would overflow the screen. Back is ignored, and only the close button finishes
 * the screen.
 */
package com.cydalin.cydalor.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import d.a0.e.r.FragmentSetup;
import d.a0.e.r.FragmentHelperBinder;
import d.a0.e.r.LayoutUtils;
import d.a0.e.r.h0.AnalyticsTracker;
import d.a0.q.u.ResourceUtils;
import d.a0.q.w.AppsNewbieGuideBinding;
import d.a0.q.y.b.AppsIconAdapter;
import d.g.a.h_2;

public class AppsNewbieGuideActivity extends CommonBaseViewBindActivity<AppsNewbieGuideBinding> implements FragmentSetup {

	/**
	 * Created in initData and released in onDestroy; while it is null, setupRecycler skips the
	 * delayed width check.
	 */
	public FragmentSetup.DelayedHandler listener;

    @Override
    public void initBinding() {
        binding = AppsNewbieGuideBinding.inflate(getLayoutInflater());
    }

    public final void updateViews() {
        LayoutUtils.adjust(binding.header, binding.container, binding.recyclerView, binding.footer);
    }

    public final void setupStatusBar() {
        h_2 with = h_2.v0(this);
        if (Build.VERSION.SDK_INT >= 29) {
            with.Q("#FFFFFF");
        } else {
            with.r0();
        }
        with.s0().m0(true, 0.2f).S(true, 0.2f).q(true).H();
    }

    public final void setupRecycler() {
        ViewGroup.LayoutParams lp = binding.recyclerView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.recyclerView.setLayoutParams(lp);
        binding.recyclerView.setAdapter(new AppsIconAdapter(this, null, 0));
        binding.recyclerView.scrollToPosition(0);

        if (listener != null) {
			// Waits 500 ms so the list has been measured before adjustLayoutWidth reads
			// getMeasuredWidth.
			listener.postDelayed(this::adjustLayoutWidth, 500);
		}
    }

    @Override
    public void unbindHandler(FragmentSetup.DelayedHandler handler) {
        FragmentHelperBinder.bind(this, handler);
    }

    /**
     * Caps the list so it and the container fit the screen. For example, with screen 1080,
     * container 300 and list 900, the total 1200 is at least 1080, so the width becomes 780. With
     * a list of 700, the total 1000 is below 1080 and nothing changes. After narrowing, the views
     * are laid out again and the list returns to its first item.
     */
    private void adjustLayoutWidth() {
        // 留边
        ViewGroup.LayoutParams lp = binding.recyclerView.getLayoutParams();
        int recyclerViewWidth = binding.recyclerView.getMeasuredWidth();
        int containerWidth = binding.container.getWidth();
        int screenWidth = ResourceUtils.screenWidth;
        if (recyclerViewWidth + containerWidth >= screenWidth) {
            lp.width = screenWidth - containerWidth;
            binding.recyclerView.setLayoutParams(lp);

            updateViews();
            binding.recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void initViews() {
        setupRecycler();

        binding.recyclerView.setFocusable(false);

        setupStatusBar();
    }

    @Override
    public void initListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void initData() {
        listener = new FragmentSetup.DelayedHandler(this);
        AnalyticsTracker.track("DisplayAppsGuide");
        SharedPreferences SP = getSharedPreferences(AppsNewbieGuideActivity.class.getSimpleName(), Context.MODE_PRIVATE);
        if (SP != null) SP.edit().putBoolean(AppsNewbieGuideActivity.class.getSimpleName(), false).apply();
    }

	private void onCloseClick(View v) {
        finish();
    }

	@Override
    public void onBackPressed() {
        // do nothing
    }

	@Override
	public void onDestroy() {
		// The handler is released before super.onDestroy, and the binding is dropped last.
		unbindHandler(listener);

		super.onDestroy();

		binding = null;
	}

    public static void launchIfFirstTime(Context context) {
        SharedPreferences SP = context.getSharedPreferences(AppsNewbieGuideActivity.class.getSimpleName(), Context.MODE_PRIVATE);
        if (SP == null) return;
        if (SP.getBoolean(AppsNewbieGuideActivity.class.getSimpleName(), true)) {
            Intent intent = new Intent(context, AppsNewbieGuideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        }
    }
}
