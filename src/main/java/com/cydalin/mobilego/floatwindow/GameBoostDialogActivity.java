/*
 * Shows a dialog-sized, paged grid of the apps held in the shared static boostAppList, with an
 * empty-state layout when there are none. onCreate sizes the window, creates the pager adapter and
 * starts an ad lookup, but the pager gets its adapter only when the handler's refresh message
 * arrives. Each onResume posts a job that rebuilds boostAppList, either from the saved boost list
 * or by seeding it from the device app list, then sends that message so the handler attaches the
 * adapter and binds every page. The add button opens the boost-list editor, and on return
 * onActivityResult rebinds the pages from the current one on.
 */
package com.cydalin.mobilego.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.appsboost.AppsBoostSetActivity;
import com.cydalin.mobilego.process.ui.ProcessSceneActivity;
import com.cydalin.mobilego.process.ui.pagerindicator.CirclePageIndicator;

import app.ads.AdConfig;
import app.ads.AdConfig.AdEntry;
import app.ads.AdConfig.AdPosition;
import app.data.AppCleaner;
import app.clean.model.AppDetail;
import app.clean.AppManager;
import app.floatwindow.AppGridFragment;
import lib.core.app.util.Analytics;
import lib.core.app.util.EventStats;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GameBoostDialogActivity extends FragmentActivity implements
		AppGridFragment.RefreshListener {
	public final String TAG = GameBoostDialogActivity.class.getSimpleName();
	public Context context;
	/**
	 * Static and shared. It stays null until the first onResume post runs; onActivityResult leaves
	 * the pages alone until then.
	 */
	public static List<AppDetail> boostAppList;
	/**
	 * Size of boostAppList captured just before the editor is opened; being static, it outlives
	 * this activity.
	 */
	public static int boostedAppCount = 0;
	public ImageView addButton;
	public RelativeLayout emptyLayout;

	/**
	 * Slots per page, replaced in onCreate by the page_size string resource and used both to count
	 * pages and to map a slot to a list index.
	 */
	public int pageSize = 8;

	public ViewPager pager;
	public BoostPagerAdapter pagerAdapter;
	/**
	 * Every fragment getItem creates, in creation order; bindPage falls back to it by page index
	 * when no fragment is found by tag.
	 */
	public List<AppGridFragment> fragments;
	/**
	 * Page position to fragment tag, filled by instantiateItem and read by setPageApps.
	 */
	public SparseArray<String> fragmentTags;
	public FragmentManager fragmentManager;

	public final BoostHandler handler = new BoostHandler(this);
	public LinearLayout adLayout;
	public AdEntry adChannelInfo;

	public CirclePageIndicator pageIndicator;
	public List<AppDetail> apps;

	/**
	 * Rebinds only the current page and the ones after it, once notifyDataSetChanged has updated
	 * the page count; earlier pages keep their contents. Needs boostAppList to be set already.
	 */
	@Override
	public void refresh() {
		int currentPage = pager.getCurrentItem();
		if (boostAppList.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
			pager.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			pager.setVisibility(View.VISIBLE);
			pagerAdapter.notifyDataSetChanged();
			for (int i = currentPage; i < pagerAdapter.getCount(); i++) {
				bindPage(i);
			}
		}
		pageIndicator.setCurrentItem(currentPage);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a press that starts outside the window closes the dialog; every other event returns
		// false unhandled.
		if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(event)) {
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Coordinates are relative to the window, so a press is outside when it lies more than the
	 * scaled window touch slop beyond an edge of the decor view. With a slop of 16 and a width of
	 * 600, x = 620 exceeds 616 and counts as outside, while x = 610 does not.
	 */
	public final boolean isTouchOutside(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		ViewConfiguration configuration = ViewConfiguration.get(this);
		int windowTouchSlop = configuration.getScaledWindowTouchSlop();

		View decorView = getWindow().getDecorView();
		if (x < -windowTouchSlop || y < -windowTouchSlop
				|| x > decorView.getWidth() + windowTouchSlop || y > decorView.getHeight() + windowTouchSlop) {
			return true;
		}

		return false;
	}

	public final void updateEmptyState() {
		// Clears a set hasNewApps flag in ProcessSceneActivity; a null flag is left as it is.
		if (ProcessSceneActivity.hasNewApps != null
				&& ProcessSceneActivity.hasNewApps) {
			ProcessSceneActivity.hasNewApps = false;
		}
		if (boostAppList != null && !boostAppList.isEmpty()) {
			emptyLayout.setVisibility(View.GONE);
			pager.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			pager.setVisibility(View.GONE);
		}
	}

	/**
	 * Width is 320/360 of the display width and height 56% of its height; screens wider than 330
	 * dp get 63 dp more height for the ad row, narrower ones hide it. A 1080x1920 display at
	 * density 3 (360 dp) gives width 960 and height 1075 + 189 = 1264. Must run after
	 * setContentView, since it looks up ad_layout.
	 */
	public final void configureWindowSize() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float screenWidth = metrics.widthPixels / metrics.density;
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (320.0f * display.getWidth() / 360.0f);
		lp.height = (int) (display.getHeight() * 0.56);

		adLayout = findViewById(R.id.ad_layout);
		if (screenWidth > 330) {
			lp.height = (int) (lp.height + metrics.density * 63.0f);
		} else {
			adLayout.setVisibility(View.GONE);
		}
		getWindow().setAttributes(lp);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (boostAppList == null) {
			// The onResume post builds the list and refreshes the pages.
			return;
		}
		if (boostAppList.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
			pager.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			pager.setVisibility(View.VISIBLE);
			if (pagerAdapter != null) {
                int current = pager.getCurrentItem();
                // Read before notifyDataSetChanged, so it is the last page index under the old
                // count, e.g. 1 for 16 apps at 8 per page.
                int lastPosition = pagerAdapter.getCount() - 1;
                pagerAdapter.notifyDataSetChanged();
                for (int i = current; i < pagerAdapter.getCount(); i++) {
                    bindPage(i);
                }
                pageIndicator.setCurrentItem(lastPosition);
            }
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_boost);
		context = this;
		// Throws NumberFormatException if the resource text is not an integer.
		pageSize = new Integer(getResources().getString(R.string.page_size));
		emptyLayout = findViewById(R.id.empty_info);
		addButton = findViewById(R.id.add_iv);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.trackEvent(context,"AppBoost", "addAppsToBoostList", "main_add_to_boost_list_num");
		    	Analytics.trackEvent(context,"AppBoost", "addAppsToBoostList", "main_add_to_boost_list_person");
				if(boostAppList != null){
					boostedAppCount = boostAppList.size();
				}
				Intent i = new Intent(GameBoostDialogActivity.this, AppsBoostSetActivity.class);
				// Request code 1 is passed both as an extra and as the result request code.
				i.putExtra("REQUESTCODE", 1);
				startActivityForResult(i, 1);
			}
		});

		configureWindowSize();

		fragmentManager = getSupportFragmentManager();

		pagerAdapter = new BoostPagerAdapter(fragmentManager);

		fragmentTags = new SparseArray<String>();
		fragments = new ArrayList<AppGridFragment>();

		pager = findViewById(R.id.pager);
		pageIndicator = findViewById(R.id.indicator);

		// Fetches the AppFolder ad entry off the main thread; the result is handled in
		// onPostExecute.
		LoadAppsTask loadAppsTask = new LoadAppsTask();
		loadAppsTask.execute(AdPosition.AppFolder);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Splits boostAppList into fixed pages of pageSize slots and records each position's tag so
	 * existing pages can be updated in place.
	 */
	public class BoostPagerAdapter extends FragmentPagerAdapter {
		public BoostPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Builds a full-length array padded with null: with pageSize 8 and 19 apps, page 2
			// takes indices 16 to 18 and leaves slots 3 to 7 null.
			final AppDetail[] apps = new AppDetail[pageSize];
			for (int i = 0; i < pageSize; i++) {
				int index = pageSize * position + i;
				if (index < boostAppList.size()) {
					apps[i] = boostAppList.get(index);
				} else {
					apps[i] = null;
				}
			}
			AppGridFragment fragment = AppGridFragment.newInstance(apps);
			fragments.add(fragment);
			return fragment;
		}

		@Override
		public int getCount() {
			if (boostAppList != null) {
				int cnt = boostAppList.size() / pageSize;
				if (boostAppList.size() % pageSize != 0) {
					cnt++;
				}
				return cnt;
			}
			return 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Records the tag before the superclass looks up or adds the fragment; with the
			// default getItemId the tag index equals the position.
			fragmentTags.append(position, 
					makeFragmentTag(container.getId(), (int)getItemId(position)));
			return super.instantiateItem(container, position);
		}

		// Same tag scheme the pager adapter gives its fragments, so they can be found again by tag.
		public String makeFragmentTag(int viewId, int index) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("android:switcher:");
			stringBuilder.append(viewId);
			stringBuilder.append(":");
			stringBuilder.append(index);
			return stringBuilder.toString();
		}

		/**
		 * Does nothing when no fragment is registered under that position's tag, such as a page
		 * never instantiated.
		 */
		public void setPageApps(int pos, AppDetail[] result) {
			Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags.get(pos));
			if (fragment != null) {
				((AppGridFragment)fragment).setApps(result);
			}
		}
	}


	/**
	 * Holds the activity weakly so queued messages do not keep it alive, and drops messages once
	 * it is gone or finishing.
	 */
	public static class BoostHandler extends Handler {
		public final int refreshWhat = 3;
		public final WeakReference<GameBoostDialogActivity> activityRef;

		public BoostHandler(GameBoostDialogActivity activity) {
			activityRef = new WeakReference<GameBoostDialogActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			GameBoostDialogActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}

			if (msg.what == refreshWhat) {
				// The adapter is attached here rather than in onCreate, so pages are built only
				// after boostAppList has been loaded.
				activity.pager.setAdapter(activity.pagerAdapter);
				activity.pageIndicator.setViewPager(activity.pager);
				if (boostAppList != null && !boostAppList.isEmpty()) {
					activity.updateEmptyState();
					int setPage = activity.pager.getCurrentItem();
					activity.pagerAdapter.notifyDataSetChanged();
					for (int p = 0; p < activity.pagerAdapter.getCount(); p++) {
						activity.bindPage(p);
					}
					activity.pageIndicator.setCurrentItem(setPage);
				}
			}
		}
	}


	/**
	 * Looks up the ad entry for the given position in the background; onPostExecute runs on the
	 * main thread and acts only on a non-null entry whose canShow passes, choosing the display
	 * path by provider.
	 */
	public class LoadAppsTask extends AsyncTask<AdPosition, Void, AdEntry> {

		@Override
		public AdEntry doInBackground(AdPosition... params) {
			return AdConfig.getEntry(context,params[0]);
		}

		@Override
		public void onPostExecute(AdEntry result) {
			super.onPostExecute(result);
			if (result == null)
				return;
			adChannelInfo = result;
			if (adChannelInfo.canShow(context)) {
				Log.i("test", "channel = " + adChannelInfo.provider);

				switch (adChannelInfo.provider) {
				case GoogleAd:
					loadBannerAd();
					break; 
				// GoogleAd2 and BrideTia share the same display path.
				case GoogleAd2:
				case BrideTia:
					showYeahAd();
					break;
				default:
					break;
				}
			}
		}
	}

	public final void showYeahAd(){
	}
	
	public final void loadBannerAd() {
	}

	/**
	 * Fills the fragment's own apps array in place with this page's slice of boostAppList,
	 * null-padded as in getItem, then passes it to setPageApps. The fragment is found by the
	 * pager's tag, else by page index in fragments; if neither exists the page is skipped.
	 */
	public void bindPage(int page) {
		AppGridFragment fragment = (AppGridFragment) fragmentManager.findFragmentByTag(
				pagerAdapter.makeFragmentTag(pager.getId(), page));
		if (fragment == null) {
			if (page >= fragments.size()) {
				return;
			}
			fragment = fragments.get(page);
		}
		AppDetail[] result = fragment.apps;
		for (int i = 0; i < pageSize; i++) {
			int index = pageSize * page + i;
			if (index < boostAppList.size()) {
				result[i] = boostAppList.get(index);
			} else {
				result[i] = null;
			}
		}
		pagerAdapter.setPageApps(page, result);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posted rather than run inline, so the list is rebuilt after onResume returns and the
		// refresh message is queued behind the rebuild.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (boostAppList != null) {
					boostAppList.clear();
				}
				int boostlistSize = AppCleaner.getInstance(context).getList(AppCleaner.LIST_TYPE).size();
				Analytics.trackEvent(context, "AboutTips", "appBoostListSize", String.valueOf(boostlistSize));
				EventStats.logEvent("Event_AppBoost", "AB_APPListQuatty", String.valueOf(boostlistSize));
				// A zero boost count means no saved list. In that case the list is seeded from
				// recommendations over the device app list, and each entry is recorded in
				// AppCleaner.
				if (boostlistSize != 0) {
					boostAppList = AppManager.getInstance(context).loadBoostApps();
				} else {
					// The installed-app list is loaded once and cached in GlobalApp; later runs
					// reuse the cached list.
					if (GlobalApp.getDeviceList() == null) {
						apps = AppManager.getInstance(GlobalApp.getContext()).loadInstalledApps();
						GlobalApp.setDeviceList(apps);
					} else {
						apps = GlobalApp.getDeviceList();
					}

					boostAppList = AppManager.getInstance(GlobalApp.getContext()).filterAppsByType(apps, 3);
					for (AppDetail appInfo : boostAppList) {
						// An app found in the FOLDER_TYPE list is passed to cleanPackage for that
						// list before being added to LIST_TYPE.
						if (AppCleaner.getInstance(GlobalApp.getContext())
								.isInList(appInfo.getPackageName(), AppCleaner.FOLDER_TYPE)) {
							AppCleaner.getInstance(GlobalApp.getContext())
									.cleanPackage(appInfo.getPackageName(), AppCleaner.FOLDER_TYPE);
						}
						AppCleaner.getInstance(GlobalApp.getContext())
								.addApp(appInfo, AppCleaner.LIST_TYPE);
					}
				}
				// Triggers the handler's refresh, which attaches the adapter and binds every page.
				handler.sendEmptyMessage(handler.refreshWhat);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
