/*
 * Lists installed apps on two pager tabs (user apps and system apps), lets the user pick some, and
 * uninstalls them on a background thread while managed dialogs report progress. onCreate registers
 * a package-removed receiver, builds the pager and starts LoadAppsTask, which stores its result in
 * GlobalApp's device list before both tab fragments refresh. The delete button leads through
 * showDialog to onCreateDialog, which creates each ConfirmDialog once and keeps it in a field, and
 * onPrepareDialog, which sends every display to the matching show method. uninstallSelected walks
 * selectedApps, posting one progress dialog per success and then the done dialog; the receiver
 * prunes removed packages and refreshes both tabs.
 */
package com.cydalin.mobilego.process.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.process.ui.pagerindicator.TabPageIndicator;

import lib.core.app.util.Analytics;
import app.core.main.process.adapter.SortAdapter;
import app.clean.model.AppDetail;
import app.clean.AppManager;
import app.boost.RootManager;
import static app.boost.AppManager.uninstallApp;
import app.uninstall.ui.AppUninstallFragment;
import app.uninstall.ui.SelectedAppsFragment;
import lib.core.app.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AppUninstallActivity extends BaseActivity {
	/**
	 * Set to the most recently created activity in onCreate; nothing in this class clears it.
	 */
	public static AppUninstallActivity instance = null;
	public final String tag = AppUninstallActivity.class.getSimpleName();

	// dialog ids passed to showDialog
	private static final int DIALOG_WARNING = 1;
	private static final int DIALOG_PROGRESS = 2;
	private static final int DIALOG_DONE = 3;
	private static final int DIALOG_ROOT_TIP = 4;

	public LoadingDialog loadingDialog;
	public SortAdapter sortAdapter;
	public PopupWindow sortPopup;
	public PackageRemovedReceiver packageReceiver;

	public ViewPager viewPager;
	public FragmentPagerAdapter pagerAdapter;
	public TabPageIndicator tabIndicator;
	public Button deleteButton;

	/**
	 * The array length (2) is the page count, and position modulo that length picks both the tab
	 * title and the fragment: 0 is the user tab, 1 the system tab.
	 */
	public static final int[] tabTitleIds = {R.string.process_detail_user_app, R.string.process_detail_system_app};
	/**
	 * Reset to false before each uninstall run and set true after any app uninstalls with result
	 * 0.
	 */
	public static Boolean systemAppFound = false;

	/**
	 * selectedCount is taken from selectedApps.size() when the warning is prepared; doneCount is
	 * reset to 0 on confirm and raised once per progress display, so the two give the "done/total"
	 * text and the percentage.
	 */
	public int selectedCount = 0;
	public int doneCount = 0;
	/**
	 * Filled by AppPagerAdapter, lazily in getItem or from restored fragments in instantiateItem;
	 * they stay null until then, which is why callers check them.
	 */
	public Fragment userAppFragment = null;
	public Fragment systemAppFragment = null;
	/**
	 * Each is assigned in onCreateDialog the first time its id is shown; the show methods rely on
	 * the matching field already being set.
	 */
	public ConfirmDialog warningDialog = null;
	public ConfirmDialog progressDialog = null;
	public ConfirmDialog doneDialog = null;
	public ConfirmDialog rootTipDialog = null;
	public int lastSortIndex = 0;
	public String label = "";
	/**
	 * 读取应用列表数据异步任务
	 */
	public LoadAppsTask loadTask = null;
    public List<AppDetail> selectedApps = new ArrayList<>();
	/**
	 * Written on the UI thread just before showDialog(DIALOG_PROGRESS), so showProgressDialog
	 * shows the name of the app that was just removed.
	 */
	private String progressAppName = "";

	public View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Because && binds tighter than ||, only the visible tab's own selection count is
			// checked: an empty selection there shows the toast even if the other tab has picks.
			// System apps on tab 1 need a su binary, so an empty findSuPath result opens the root
			// tip instead of the warning.
			if (v.getId() == R.id.iv_delete) {
				Analytics.getInstance().sendEvent("AppManager","button_uninstall_click_num");
				HashMap map = new HashMap();
				map.put("btn_uninstall_click_count","btn_uninstall_click_count");
				if (getViewPager(AppUninstallActivity.this).getCurrentItem() == 0 && ((AppUninstallFragment) userAppFragment).countCheckedApps() <= 0
						|| getViewPager(AppUninstallActivity.this).getCurrentItem() == 1 && ((SelectedAppsFragment) systemAppFragment).countSelected() <= 0) {
					Toast.makeText(AppUninstallActivity.this, R.string.select_to_uninstall, Toast.LENGTH_SHORT).show();
				} else if (getViewPager(AppUninstallActivity.this).getCurrentItem() == 1 && TextUtils.isEmpty(RootManager.findSuPath())) {
					showDialog(DIALOG_ROOT_TIP);
				} else {
					showDialog(DIALOG_WARNING);
				}
			}
		}
	};

	/**
	 * Forwards the flag to whichever tab fragments exist so far; a fragment that has not been
	 * created yet is skipped.
	 */
	public void setAllSelected(Boolean isAllSelected) {
		if (isAllSelected) {
			if (userAppFragment != null) {
				((AppUninstallFragment) userAppFragment).setAllSelected(true);
			}
			if (systemAppFragment != null) {
				((SelectedAppsFragment) systemAppFragment).setAllSelected(true);
			}
		} else {
			if (userAppFragment != null) {
				((AppUninstallFragment) userAppFragment).setAllSelected(false);
			}
			if (systemAppFragment != null) {
				((SelectedAppsFragment) systemAppFragment).setAllSelected(false);
			}
		}
	}


	/**
	 * Loads the installed apps off the UI thread; onPostExecute then runs on the UI thread,
	 * publishes the list to GlobalApp, closes the loading dialog, refreshes both tabs and selects
	 * everything.
	 */
	public class LoadAppsTask extends AsyncTask<Void, Void, List<AppDetail>> {

		public List<AppDetail> apps = new ArrayList<AppDetail>();

		@Override
		public List<AppDetail> doInBackground(Void... params) {
			apps.clear();
			// The loader's list replaces the field, so in onPostExecute the apps field and result
			// are the same list.
			apps = AppManager.getInstance(GlobalApp.getContext()).loadInstalledApps();
			return apps;
		}

		@Override
		public void onPostExecute(List<AppDetail> result) {
			super.onPostExecute(result);
			GlobalApp.setDeviceList(apps);
			showLoading(false);
			((AppUninstallFragment) pagerAdapter.getItem(0)).refresh();
			((SelectedAppsFragment) pagerAdapter.getItem(1)).refresh();
			// onCreate cleared the selection before loading; once data has arrived, every app on
			// both tabs starts out selected.
			setAllSelected(true);
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_uninstall);
        instance = this;

		// Removal broadcasts carry a package: URI, so the data scheme is needed or the filter
		// matches none of them; the receiver is unregistered in onDestroy.
		packageReceiver = new PackageRemovedReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addDataScheme("package");
		registerReceiver(packageReceiver, intentFilter);

        pagerAdapter = new AppPagerAdapter(getSupportFragmentManager());
		viewPager = findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		// 把TabPageIndicator对象与ViewPager绑定起来
		tabIndicator = findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
        deleteButton = findViewById(R.id.iv_delete);
        deleteButton.setText(R.string.uninstall);
        deleteButton.setOnClickListener(deleteClickListener);
        initToolBar(this, R.string.uninstall);
        // The loading dialog opened here is closed by LoadAppsTask.onPostExecute.
        showLoading(true);
        setAllSelected(false);
        loadTask = new LoadAppsTask();
        loadTask.execute();
		// The title order (0 name, 1 size, 2 date) matches the position checks in showSortMenu.
		List<String> titles = new ArrayList<>();
		titles.add(getResources().getString(R.string.sort_by_name));
		titles.add(getResources().getString(R.string.sort_by_size));
		titles.add(getResources().getString(R.string.sort_by_date));
		sortAdapter = new SortAdapter(this, titles);
    }



	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				data.toString();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Every show call builds a new dialog and overwrites the field, so showLoading(false) can only
	 * close the latest one.
	 */
	public void showLoading(boolean show) {
		if (show) {
			loadingDialog = new LoadingDialog(this, 0);
			loadingDialog.show();
		} else {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}
	
	/**
	 * Reached through onPrepareDialog(DIALOG_DONE); progressDialog is non-null here because
	 * uninstallSelected only asks for DIALOG_DONE while it is showing. The message is formatted
	 * with doneCount, e.g. 3 after three successful removals.
	 */
	public void showDoneDialog() {
		showLoading(false);
		progressDialog.dismiss();
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (doneDialog.isShowing()) {
					doneDialog.dismiss();
				}
			}
		};
		String packageName = getResources().getString(R.string.app_uninstaller);
		String msg = getResources().getString(R.string.uninstall_select_done_msg);
		final String selectedTemplate = "" + selectedCount;
		msg = String.format(msg, doneCount);
		doneDialog.showMessage(this, packageName, msg, clickListener);
	}

	/**
	 * Renames the confirm button to the "known" text, then shows the root requirement message.
	 */
	public void showRootTipDialog() {
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rootTipDialog.isShowing()) {
					rootTipDialog.dismiss();
				}
			}
		};
		String packageName = getResources().getString(R.string.app_uninstaller);
		String msg = getResources().getString(R.string.advanced_root_tip);
		String con = getResources().getString(R.string.dialog_known);
		((Button) rootTipDialog.getWindow().findViewById(R.id.confirm_btn)).setText(con);
		rootTipDialog.showMessage(this, packageName, msg, clickListener);
	}

	/**
	 * onPrepareDialog calls this on every showDialog(DIALOG_PROGRESS), and each call counts one
	 * more removed app, so it must run exactly once per success.
	 */
	public void showProgressDialog() {

		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		};

		String pacakgeName = progressAppName;
		doneCount++;

		// Division is done in doubles so it is not cut to 0 before the last app: doneCount 2 and
		// selectedCount 5 give 0.4, times 100 is 40, cast to int 40.
		double temp = (double) doneCount;
		double per = temp / selectedCount;
		per = per * 100;
		int percent = (int) per;
		progressDialog.setProgress(percent);

		String doneCountStr = doneCount + "/" + selectedCount;
		progressDialog.showProgress(this, pacakgeName, doneCountStr, clickListener);

		String msg = "";
		msg += pacakgeName;
		msg += progressDialog.isShowing();
	}

	
	/**
	 * Copies the checked apps of the visible tab into selectedApps, which the worker thread later
	 * iterates; the count in the message is the size of that copy.
	 */
	public void showWarningDialog() {
		if (viewPager.getCurrentItem() == 0) {
			selectedApps = ((AppUninstallFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).getCheckedApps();
		} else if (viewPager.getCurrentItem() == 1) {
			selectedApps = ((SelectedAppsFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).getSelectedApps();
		}
		View.OnClickListener onOkClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Root is checked again at confirm time, since tab 1 uninstalls cannot proceed
				// without su.
				if (getViewPager(AppUninstallActivity.this).getCurrentItem() == 1 && TextUtils.isEmpty(RootManager.findSuPath())) {
					showDialog(DIALOG_ROOT_TIP);
				} else {
					// uninstallSelected sleeps between apps, so it runs on a plain thread and
					// posts its dialogs back to the UI thread with runOnUiThread.
					new Thread(new Runnable() {
						public void run() {
							setDoneCount(AppUninstallActivity.this, 0);
							systemAppFound = false;
							uninstallSelected(AppUninstallActivity.this);
						}
					}).start();
					if (getViewPager(AppUninstallActivity.this).getCurrentItem() == 1) {
						Analytics.getInstance().sendLabeledEvent("AppManager","uninstall_system_app",String.valueOf(AppUninstallActivity.this.getSelectedCount(AppUninstallActivity.this)));
					}
				}
			}
		};
		View.OnClickListener onCancelClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (warningDialog.isShowing()) {
					warningDialog.dismiss();
				}
			}
		};
		// Set before the dialog is shown, so the listeners above read this count only after the
		// user taps.
		selectedCount = selectedApps.size();
		String packageName = getResources().getString(R.string.app_uninstaller);
		String msg = getResources().getString(R.string.warning_uninstall_select_msg);
		final String selectedTemplate = "" + selectedCount;
		msg = String.format(msg, selectedCount);
		warningDialog.showConfirm(this, packageName, msg, false, onOkClickListener, onCancelClickListener);
	}
	
	
	/**
	 * Builds a new list and popup on every call, half the screen wide and anchored under the
	 * toolbar sort item at the given offsets. Picking a row marks it in sortAdapter and passes the
	 * position to each tab fragment that exists.
	 */
	public void showSortMenu(int xoff, int yoff) {
		ListView sortList = new ListView(this);
		sortList.setAdapter(sortAdapter);
		sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String,String> map = new HashMap<>();
				// Positions follow the title order built in onCreate: 0 name, 1 size, anything
				// else date.
				if(position == 0){
					Analytics.getInstance().sendLabeledEvent("AppManager","app_sort","app_sort_name");
					map.put("sort_app_statistics","sort_app_by_name_count");
				}else if(position == 1){
					Analytics.getInstance().sendLabeledEvent("AppManager","app_sort","app_sort_size");
					map.put("sort_app_statistics","sort_app_by_size_count");
				}else{
					Analytics.getInstance().sendLabeledEvent("AppManager","app_sort","app_sort_time");
					map.put("sort_app_statistics","sort_app_by_date_count");
				}
				getSortAdapter(AppUninstallActivity.this).setSelectedIndex(position);
				getSortAdapter(AppUninstallActivity.this).notifyDataSetChanged();
				if (userAppFragment != null) {
					((AppUninstallFragment) userAppFragment).handleAction(position);
					getSortPopup(AppUninstallActivity.this).dismiss();
				}
				if (systemAppFragment != null) {
					((SelectedAppsFragment) systemAppFragment).onFilterChanged(position);
					getSortPopup(AppUninstallActivity.this).dismiss();
				}
			}
		});
		sortPopup = new PopupWindow(this);
		sortPopup.setHeight(LayoutParams.WRAP_CONTENT);
		sortPopup.setBackgroundDrawable(this.getResources()
				.getDrawable(R.drawable.bg_popup_appmgr_uninstaller));
		// Integer halving of the display width, e.g. 1080 px gives a 540 px popup.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		sortPopup.setWidth(width/2);
		sortPopup.setOutsideTouchable(true);
		sortPopup.setFocusable(true);
		sortPopup.setContentView(sortList);
		sortPopup.showAsDropDown(findViewById(R.id.menu_uninstaller), xoff, yoff);
	}

	/**
	 * Runs on the worker thread. uninstallApp returning 0 counts as success: that app's name is
	 * posted with the progress dialog, then the thread sleeps 500 ms before the next app. Other
	 * results are neither shown nor counted.
	 */
	public void uninstallSelected(final Activity activity) {
		for (AppDetail app : selectedApps) {
			final int result = uninstallApp(activity, app.getPackageName());
			if (result == 0) {
				HashMap map = new HashMap();
				map.put("sys_app_statistics", "sys_app_uninstall_count");
				final String appName = app.getAppName();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressAppName = appName;
						activity.showDialog(DIALOG_PROGRESS);
					}
				});
				systemAppFound = true;
				String msg = "" + result;

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// The done dialog is requested only while the progress dialog is showing; if it was never
		// shown or was closed, the run ends without one.
		if (progressDialog != null && progressDialog.isShowing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialog.dismiss();
					showDialog(DIALOG_DONE);

				}
			});
		}
	}
	
    /**
     * Two pages. Position modulo the title count maps 0 to the user-app fragment and 1 to the
     * system-app fragment, each created on first request and kept in the activity fields that the
     * rest of the activity casts and uses.
     */
    public class AppPagerAdapter extends FragmentPagerAdapter {
        public AppPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(tabTitleIds[position % tabTitleIds.length]);
        }

        @Override
        public int getCount() {
            return tabTitleIds.length;
        }

        @Override
        public Fragment getItem(int position) {
            if(position % tabTitleIds.length == 0){
                if(userAppFragment == null){
                    userAppFragment = AppUninstallFragment.newInstance();
                }
                return userAppFragment;
            }else{
                if(systemAppFragment == null){
                    systemAppFragment = SelectedAppsFragment.newInstance();
                }
                return systemAppFragment;
            }
        }

        /**
         * After the activity is recreated the pager shows the fragments it restored, not new ones
         * from getItem, so those are the ones kept in the activity fields.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position % tabTitleIds.length == 0) {
                userAppFragment = fragment;
            } else {
                systemAppFragment = fragment;
            }
            return fragment;
        }
    }

	/**
	 * These static accessors take the activity explicitly and are used from the anonymous
	 * listeners and the worker thread; setDoneCount returns the value it stored.
	 */
	public static int setDoneCount(AppUninstallActivity activity, int i) {
		return activity.doneCount = i;
	}

	public static int getSelectedCount(AppUninstallActivity activity) {
		return activity.selectedCount;
	}

	public static int[] getTabTitleIds() {
		return tabTitleIds;
	}

	public static FragmentPagerAdapter getPagerAdapter(AppUninstallActivity activity) {
		return activity.pagerAdapter;
	}

	public static SortAdapter getSortAdapter(AppUninstallActivity activity) {
		return activity.sortAdapter;
	}

	public static PopupWindow getSortPopup(AppUninstallActivity activity) {
		return activity.sortPopup;
	}

	public static ViewPager getViewPager(AppUninstallActivity activity) {
		return activity.viewPager;
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(packageReceiver);
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
		}
		super.onDestroy();
	}

	/**
	 * Builds a ConfirmDialog for the id and stores it in the matching field; its text and buttons
	 * are filled later by onPrepareDialog. Unknown ids return null.
	 */
	@Override
	public Dialog onCreateDialog(int id) {

		ConfirmDialog dialog = null;
		switch (id) {
			default:
				break;
			case DIALOG_WARNING: {
				dialog = new ConfirmDialog(this, null, 3);
				warningDialog = dialog;
			}
			break;
			case DIALOG_ROOT_TIP:
				dialog = new ConfirmDialog(this, null, 5);
				rootTipDialog = dialog;
				break;
			case DIALOG_PROGRESS: {
				dialog = new ConfirmDialog(this, null, 4);
				progressDialog = dialog;
			}
			break;
			case DIALOG_DONE:
				dialog = new ConfirmDialog(this, null, 5);
				doneDialog = dialog;
				break;
		}
		if (dialog != null) {
			Log.i("Dialog", dialog.toString());
		} else {
			Log.i("Dialog", "dialog = null");
		}
		return dialog;
	}

	/**
	 * Runs before every display of a managed dialog, the first included, so the show methods
	 * rebuild text and listeners on each showDialog call.
	 */
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
			case DIALOG_WARNING:
				showWarningDialog();
				break;
			case DIALOG_PROGRESS:
				showProgressDialog();
				break;
			case DIALOG_DONE:
				showDoneDialog();
				break;
			case DIALOG_ROOT_TIP:
				showRootTipDialog();
				break;
		}
	}
	


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_toolbar_appmgr_uninstaller, menu);
		return true;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.menu_uninstaller) {
			// Opens the sort popup shifted 20 px left and 10 px down from the menu item; false is
			// returned either way.
			showSortMenu(-20,10);
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode){
			// cancel(true) stops onPostExecute from running, so a finished load cannot touch the
			// closing screen; the key event still goes to the superclass.
			loadTask.cancel(true);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public class PackageRemovedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
				// Removals that are part of an app update (EXTRA_REPLACING) are ignored.
				if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)
						&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
					// substring(8) strips the eight-character "package:" prefix, e.g.
					// "package:com.example.app" gives "com.example.app".
					String packageName = intent.getDataString().substring(8);
					String removedLabel = packageName + "包名的程序";
					// 逐一比较相同的包名，并且去除
					List<AppDetail> deviceList = GlobalApp.getDeviceList();
					Iterator<AppDetail> iterator = deviceList.iterator();
					while (iterator.hasNext()) {
						AppDetail appInfo = iterator.next();
						if (appInfo.getPackageName().equals(packageName)) {
							iterator.remove();
						}
					}
					// Every entry with that package name is dropped from the shared list before
					// storing it back; refreshing then calls setAllSelected(true), which reselects
					// all apps.
					GlobalApp.setDeviceList(deviceList);
					((AppUninstallFragment) getPagerAdapter(AppUninstallActivity.this).getItem(0)).refresh();
					((SelectedAppsFragment) getPagerAdapter(AppUninstallActivity.this).getItem(1)).refresh();
					setAllSelected(true);
				}
		}
	}

}
