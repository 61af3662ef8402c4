/*
 * Builds the same tab bar and pager as AppwallActivity, but inside a fragment and without the
 * header or back button. onCreateView builds the views and keeps them in fields. onActivityCreated
 * then calls refreshUI, which styles the tab bar and links it to the pager through an
 * IndicatorPagerHelper and a TabAdapter. refreshUI relies on tabBar, pager and context, so it must
 * only run after onCreateView.
 */
package com.pridefen.appwall;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridefen.appwall.view.AppwallConfig;

import lib.appwall.ui.base.view.indicator.IndicatorPagerHelper;
import lib.appwall.ui.base.view.indicator.TabIndicatorView;
import lib.appwall.ui.base.view.indicator.slidebar.ColorScrollBar;
import lib.appwall.ui.base.view.indicator.transition.TextTransitionListener;
import trycode.nov4.viewpager.ViewPager;

public class AppwallFragment extends Fragment {

	private TabIndicatorView tabBar;
	public static final String[] TAB_TITLE = { "featured", "games", "tools" };
	ViewPager pager;
	ColorScrollBar scrollBar;
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This stores the application context rather than the activity. The context is also used
		// later in refreshUI and by the adapter's tab views.
		context = getActivity().getApplicationContext();

		// create layout
		LinearLayout linear = new LinearLayout(context);
		linear.setOrientation(LinearLayout.VERTICAL);

		// create tab bar
		tabBar = new TabIndicatorView(context, null);
		LinearLayout.LayoutParams paramsTabPage = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				AppwallConfig.getTabBarHeight());
		tabBar.setLayoutParams(paramsTabPage);
		tabBar.setId(AppwallConfig.getTabBarId());

		// Create pager
		pager = new ViewPager(context);
		pager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		pager.setId(AppwallConfig.getPagerId());

		linear.addView(tabBar);
		linear.addView(pager);

		return linear;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// refreshUI runs here because the views from onCreateView already exist and the host
		// activity is attached.
		refreshUI();
		super.onActivityCreated(savedInstanceState);
	}
	
	

	/**
	 * Can be called again. Each call creates a new scroll bar, helper and adapter for the same tab
	 * bar and pager.
	 */
	public void refreshUI() {
		scrollBar = new ColorScrollBar(context,
				AppwallConfig.getScrollBarColor(), 6);
		tabBar.setScrollBar(scrollBar);
		tabBar.setOnTransitionListener(new TextTransitionListener()
				.setColors(AppwallConfig.getTransitionStartColor(),
						AppwallConfig.getTabTextColor()));
		tabBar.setBackgroundColor(AppwallConfig.getBackgroundColor());
		pager.setOffscreenPageLimit(2);

		IndicatorPagerHelper helper = new IndicatorPagerHelper(tabBar, pager);
		tabBar.setSplitAuto(true);
		helper.setOnIndicatorPageChangeListener(new IndicatorPagerHelper.OnIndicatorPageChangeListener() {

			@Override
			public void onIndicatorPageChange(int position, int offset) {
			}
		});
		// The adapter uses the fragment manager of the activity hosting this fragment, not a child
		// manager.
		helper.setAdapter(new TabAdapter(getFragmentManager()));
	}

	public class TabAdapter extends IndicatorPagerHelper.TabFragmentAdapter {

		public TabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			// Each page fragment gets its tab position as KEY_AD_CATEGORY. For example, "tools" at
			// position 2 gets 2.
			AppwallTabFragment fragment = new AppwallTabFragment();
			Bundle args = new Bundle();
			args.putInt("KEY_AD_CATEGORY", pos);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return TAB_TITLE.length;
		}

		@Override
		public int getItemPosition(Object object) {
			return 0;
		}

		@Override
		public View getTabView(int i, View convertView, ViewGroup container) {
			TextView textView;

			// New tab label views are styled from AppwallConfig. Reused ones only have their text
			// reset below.
			if (convertView == null) {
				LayoutInflater.from(context);
				textView = new TextView(context);
				textView.setTextColor(AppwallConfig.getTabTextColor());
				textView.setTextSize(AppwallConfig.getTabTextSize());
				textView.setGravity(Gravity.CENTER);
				textView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
			} else {
				textView = (TextView) convertView;
			}
			textView.setText(AppwallStrings.get(TAB_TITLE[i]));
			return textView;
		}
	}
}
