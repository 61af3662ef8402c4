/*
 * Shows a full-screen app wall. Its view tree is built in code: a header, a tab indicator bar and
 * a pager, stacked vertically. The back icon, back button and title are then found by the fixed
 * ids from AppwallConfig. On every onResume, setupPager styles the tab bar and links it to the
 * pager through an IndicatorPagerHelper with a TabAdapter. That adapter gives each of the three
 * TAB_TITLE tabs its own AppwallTabFragment, whose category is the tab position.
 */
package com.pridefen.appwall;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridefen.appwall.view.AppwallConfig;
import com.pridefen.appwall.view.AppwallViewFactory;

import lib.appwall.ui.base.ActivityInitializer;
import lib.appwall.ui.base.view.indicator.IndicatorPagerHelper;
import lib.appwall.ui.base.view.indicator.TabIndicatorView;
import lib.appwall.ui.base.view.indicator.slidebar.ColorScrollBar;
import lib.appwall.ui.base.view.indicator.transition.TextTransitionListener;
import trycode.nov4.viewpager.ViewPager;

public class AppwallActivity extends Activity {

	private TabIndicatorView tabBar;
	/**
	 * Holds the string keys for the tab labels, resolved through AppwallStrings. The array length
	 * sets the tab count.
	 */
	public static final String[] TAB_TITLE = { "featured", "games", "tools" };
	ViewPager pager;
	ColorScrollBar scrollBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityInitializer.init(this);

		// create layout
		LinearLayout linear = new LinearLayout(getApplicationContext());
		linear.setFitsSystemWindows(true);
		
		linear.setOrientation(LinearLayout.VERTICAL);

		// create tab bar
		tabBar = new TabIndicatorView(getApplicationContext(), null);
		LinearLayout.LayoutParams paramsTabPage = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				AppwallConfig.getTabBarHeight());
		tabBar.setLayoutParams(paramsTabPage);
		tabBar.setId(AppwallConfig.getTabBarId());

		// Create pager
		pager = new ViewPager(getApplicationContext());
		// The pager is added last with MATCH_PARENT height, so it takes the height left below the
		// header and the tab bar.
		pager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		pager.setId(AppwallConfig.getPagerId());

		linear.addView(AppwallViewFactory.createHeader(this));
		linear.addView(tabBar);
		linear.addView(pager);
		
		setContentView(linear);
		
		// The icon is searched for under linear, so it must be a view inside the header from
		// AppwallViewFactory that carries BACK_IMAGE_ID.
		ImageView backIcon = (ImageView) linear.findViewById(AppwallConfig.BACK_IMAGE_ID);
		backIcon.setImageBitmap(AppwallStrings.loadImage(this, "back.png"));
		
		// This lookup goes through the activity, so it only works after the setContentView call
		// above.
		findViewById(AppwallConfig.BACK_BUTTON_ID).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		((TextView)linear.findViewById(AppwallConfig.TITLE_ID)).setText(AppwallStrings.get("market"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The custom animation pair is applied only when an exit animation id is set. A value of 0
		// means none, and the default transition stays. It is called after super.onBackPressed so
		// it applies to the finish that call starts.
		if (AppwallHelper.closeExit != 0) {
			overridePendingTransition(AppwallHelper.closeEnter, AppwallHelper.closeExit);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Because setupPager runs on every resume, each return to this screen builds a new scroll
		// bar, a new helper and a new adapter.
		setupPager();
	}

	public void setupPager() {
		scrollBar = new ColorScrollBar(this,
				AppwallConfig.getScrollBarColor(), 6);
		tabBar.setScrollBar(scrollBar);
		tabBar.setOnTransitionListener(new TextTransitionListener()
				.setColors(AppwallConfig.getTransitionStartColor(),
						AppwallConfig.getTabTextColor()));
		tabBar.setBackgroundColor(AppwallConfig.getBackgroundColor());
		pager.setOffscreenPageLimit(2);

		// The helper ties the tab bar to the pager. The adapter is set last, after the styling and
		// the page-change listener are in place.
		IndicatorPagerHelper helper = new IndicatorPagerHelper(tabBar, pager);
		tabBar.setSplitAuto(true);
		helper.setOnIndicatorPageChangeListener(new IndicatorPagerHelper.OnIndicatorPageChangeListener() {

			@Override
			public void onIndicatorPageChange(int position, int offset) {
			}
		});
		helper.setAdapter(new TabAdapter(getFragmentManager()));
	}

	public class TabAdapter extends IndicatorPagerHelper.TabFragmentAdapter {

		public TabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			// Each call returns a new fragment whose KEY_AD_CATEGORY is the page position. For
			// example, position 1 ("games") gets category 1.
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
			return 1;
		}

		@Override
		public View getTabView(int i, View convertView, ViewGroup container) {
			TextView textView;

			// A styled TextView is made only when there is no view to reuse. A reused view keeps
			// its styling and only gets new text.
			if (convertView == null) {
				textView = new TextView(getApplicationContext());
				textView.setTextColor(AppwallConfig.getTabTextColor());
				textView.setTextSize(AppwallConfig.getTabTextSize());
				textView.setGravity(Gravity.CENTER);
				textView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
			} else {
				textView = (TextView) convertView;
			}
			// i must be within 0..2, the indices of TAB_TITLE, to pick a label key.
			textView.setText(AppwallStrings.get(TAB_TITLE[i]));
			return textView;
		}
	}
}
