/*
 * Shows the device's managed preinstalled apps in a two-group expandable list, enabled apps first
 * and disabled apps second, with the enabled count in a list header. onCreate builds the views,
 * starts a ScanController and gives the shared handler to the adapter. Every onStart runs
 * LoadAppsTask, which splits the apps off the main thread and swaps groupData and childData in
 * when it completes. The handler drives the floating hint: message 3 shows an overlay for a group
 * and message 4 removes it. Message 4 is also sent five seconds after a show, when a scan
 * finishes, and on restart; popupShowing records whether an overlay is up.
 */
package com.cydalin.mobilego.advanced;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import lib.core.app.util.Analytics;
import app.advanced.adapter.PreloadedAppsAdapter;
import lib.core.app.dialog.ConfirmDialog;
import app.clean.AppManager;
import app.clean.model.AppDetail;
import lib.common.core.preload.scan.ScanController;
import lib.common.core.preload.scan.ScanController.ScanListener;
import common.app.core.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreloadedAppsMainActivity extends BaseActivity {

	public final String tag = "PreloadedAppsMainActivity";

	/**
	 * Static reference set in onCreate and cleared in onDestroy. updatePopup inflates through it
	 * and posts through its handler, and the adapter receives it.
	 */
	public static PreloadedAppsMainActivity instance;

	public PreloadedAppsAdapter adapter;
	public ExpandableListView listView;

	public String[] groupTitles = null;


	/**
	 * Null until the first successful load. After that, childData holds exactly two lists, index 0
	 * for enabled apps and index 1 for disabled ones, matching groupData.
	 */
	public List<Map<String, Object>> groupData;
	public List<List<Map<String, Object>>> childData;

	public TextView numsTipView;
	public View headerView;
	public LinearLayout displayLayout;

	public ConfirmDialog infoDialog = null;

	/**
	 * Set by the handler around showing and hiding the overlay. It decides whether onDestroy and
	 * the hide branch of updatePopup remove popupView.
	 */
	public boolean popupShowing;
	public LinearLayout preloadedAppsLayout;
	public Context appContext;
	

	public WindowManager windowManager;
	public View popupView;
	
	public ScanController scanController;
	
	private final void setNumsTip(int numbers) {
		numsTipView.setText(String.valueOf(numbers));
	}

	public List<List<Map<String, Object>>> getChildData() {
		return childData;
	}

	public List<Map<String, Object>> getGroupData() {
		return groupData;
	}

	/**
	 * Counts the enabled-app group and returns 0 while childData is still null, as on the first
	 * call from initViews. A load stores either both groups or nothing, so index 0 exists whenever
	 * the list does.
	 */
	private final int getFirstGroupSize() {
		List<Map<String, Object>> gChildData = null;
		List<List<Map<String, Object>>> cData = getChildData();

		int groupNum = 0;
		if (cData != null && cData.get(0) != null) {

			gChildData = cData.get(0);
			groupNum = gChildData.size();
		}

		return groupNum;
	}

	private final void initViews() {

		groupTitles = new String[] { getResources().getString(R.string.preloaded_apps_can_disable),
				getResources().getString(R.string.preloaded_apps_disabled) };

		LayoutInflater inflater = this.getLayoutInflater();
		headerView = inflater.inflate(R.layout.advanced_hearder_view, listView, false);

		displayLayout = headerView.findViewById(R.id.layout_display);
		displayLayout.setBackgroundResource(R.drawable.bg_common_viewhead);
		displayLayout.setVisibility(View.VISIBLE);

		numsTipView = headerView.findViewById(R.id.numsTip);

		preloadedAppsLayout = headerView.findViewById(R.id.preloaded_apps_layout);

		listView = findViewById(R.id.listView);

		preloadedAppsLayout.setVisibility(View.GONE);

		listView.setChildDivider(appContext.getResources().getDrawable(R.drawable.space_divider_deep));

		// Shows 0 here because no load has finished yet; onPostExecute refreshes it.
		setNumsTip(getFirstGroupSize());
		
        scanController = new ScanController(this);
        // Finishing a scan only posts message 4, which hides any overlay; it does not reload the
        // list.
        scanController.setListener(new ScanListener() {

			@Override
			public void onScanStarted() {
				
			}

			@Override
			public void onScanFinished() {
				Message message = new Message();
				message.what = 4;
				handler.sendMessage(message);
			}});
        scanController.start();
	}

	/**
	 * 弹出采集框
	 * 
	 * @param show
	 */
	public void updatePopup(boolean show,int group) {

		// On OPPO devices a show request falls through to the hide branch instead of adding an
		// overlay.
		if (show  && !Build.MANUFACTURER.equalsIgnoreCase("OPPO") ) {// 数采
		
			// Detaches a popup still attached from an earlier call, so two views are not left on
			// screen when the new one is added.
			if (windowManager != null && popupView != null && popupView.getParent() != null) {
				windowManager.removeView(popupView);
			}
			popupView = instance.getLayoutInflater().inflate(R.layout.preloaded_setting_popu, null);// 吐司的布局文件
			LinearLayout up = popupView.findViewById(R.id.preloaded_setting_popu_up);
			TextView textView = popupView.findViewById(R.id.preloaded_setting_popu_down_text);

			// For the disabled group, the text switches to the restore hint and the upper part is
			// hidden.
			if (group == 1) {
				textView.setText(GlobalApp.getContext().getResources().getString(R.string.preloaded_click_restore));
				up.setVisibility(View.GONE);
			}
			
			windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

			final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;// 系统浮层类型
			// Not focusable and not touch modal, so key input and touches outside the popup still
			// reach the windows below.
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.format = PixelFormat.TRANSLUCENT;
			params.gravity = Gravity.TOP;
			windowManager.addView(popupView, params);// 显示此浮动窗口
			// Queues message 4 to remove the popup after five seconds.
			instance.handler.sendEmptyMessageDelayed(4, 5 * 1000);// 5秒后取消数采
		} else {// 取消数采
			// Removal depends on popupShowing; the group argument plays no part when hiding.
			if (windowManager != null && popupView != null && popupShowing) {
				windowManager.removeView(popupView);// 从桌面上移除窗口
			}
		}
	}

	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:// 浮窗数采,弹框
				if(!isFinishing()){
					try {
						// The flag is raised before the attempt and dropped again if adding the
						// overlay throws, so onDestroy does not try to remove a view that was
						// never added.
						popupShowing = true;
						updatePopup(true, msg.arg1);
					} catch (Exception e) {
						popupShowing = false;
						e.printStackTrace();
					}
				}
				
				break;
			case 4:// 取消数采,隐藏浮窗
				if(!isFinishing()){
					try {
						int group = msg.arg1;
						updatePopup(false, group);
						popupShowing = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preload_app_main);

		this.initToolBar(this, R.string.preloaded_apps);

		instance = this;

		appContext = this.getApplicationContext();

		initViews();

		listView.addHeaderView(headerView);
		adapter = new PreloadedAppsAdapter(instance, handler, listView);
		listView.setAdapter(adapter);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("test", "onStart ");

		 // Runs after the data swap: it expands every group and scrolls back to the first row.
		 Runnable callback = new Runnable() {

			@Override
			public void run() {
				if (groupData.size() > 0) {
					for (int i = 0; i < groupData.size(); i++) {
						listView.expandGroup(i);
					}
					listView.setSelectionFromTop(0, 0);
				}
			}
		};

		 // A new task runs on each start, so the list is reloaded every time the screen comes back
		 // to the foreground.
		 new LoadAppsTask(callback).execute();
	}

	/**
	 * 异步加载数据
	 */
	public class LoadAppsTask extends AsyncTask<Void, Void, Void> {

		public List<Map<String, Object>> groups;
		public List<List<Map<String, Object>>> children;
		public Runnable callback;

		public LoadAppsTask(Runnable callback) {
			this.callback = callback;
		}

		@Override
		public Void doInBackground(Void... params) {

			groups = new ArrayList<Map<String, Object>>();
			children = new ArrayList<List<Map<String, Object>>>();
			List<AppDetail> items = AppManager.getInstance(GlobalApp.getContext()).loadManagedApps();

			if (items != null) {
				Log.i("test", "disableApps = "+items.size());
			}
			for (int i = 0; i < 2; i++) { // 两个组
				Map<String, Object> groupMap = new HashMap<String, Object>();
				groupMap.put("g", groupTitles[i]);
				groups.add(groupMap);
				List<Map<String, Object>> child = new ArrayList<Map<String, Object>>();

				if (items != null && items.size() > 0) {
					for (AppDetail item : items) {
					
						// Group 0 keeps apps that are not disabled and group 1 keeps disabled
						// ones. For example, A enabled, B disabled and C enabled give group 0 =
						// [A, C] and group 1 = [B], and the header tip then shows 2.
						if ((i == 0 && item.isDisabled()) || (i != 0 && !item.isDisabled())) {
							continue;
						}

						Map<String, Object> childData = new HashMap<String, Object>();
						childData.put("c", item);

						child.add(childData);
					}
					children.add(child);
					Log.i("test","Preloaded child "+child.size());
				} else {
					// With no apps, children becomes null and the loop stops, so onPostExecute
					// skips the update and the previous list stays on screen.
					children = null;
					break;
				}

			}
			return null;
		}

		@Override
		public void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (groups != null && children != null) {
				// 禁用并卸载 更新成功
				List<List<Map<String, Object>>> cData = getChildData();
				// A load only counts as a success when an earlier load exists and the disabled
				// group grew, for example from 3 to 4 apps; the very first load logs nothing.
				if (cData != null) {
					int oldNum = cData.get(1).size();
					int newNum = children.get(1).size();
					if (oldNum < newNum) {
						Analytics.getInstance().logEvent("preloaded_success",
								"preloaded_success_num");
                        //preloaded_success_person 只上报第一次更新成功
						if(PrefUtils.getBoolean( "preloaded_success_person")){
							Analytics.getInstance().logEvent("preloaded_success",
									"preloaded_success_person");
							PrefUtils.putBoolean(false, "preloaded_success_person");
						}
						
						
					}
				}
				// The lists are swapped on the main thread, then the tip and the adapter are
				// refreshed from the new data.
				groupData = groups;
				childData = children;

				setNumsTip(getFirstGroupSize());

				adapter.notifyDataSetChanged();

				if (callback != null) {
					callback.run();
				}
			}
		}
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case 1:
			// Kept in infoDialog so onPrepareDialog can fill in the same instance.
			infoDialog = new ConfirmDialog(this, null, 9);
			dialog = infoDialog;
			break;
		}

		if (dialog != null) {
			Log.i("Dialog", dialog.toString());
		} else {
			Log.i("Dialog", "dialog = null");
		}
		return dialog;

	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		// Runs each time dialog 1 is shown, filling in the title and four tip lines; the button
		// only dismisses the dialog.
		switch (id) {
		case 1:
			String Tltle = getString(R.string.preloaded_info_tip_title);
			String des1 = getResources().getString(R.string.preloaded_info_tip1);
			String des2 = getResources().getString(R.string.preloaded_info_tip2);
			String des3 = getResources().getString(R.string.preloaded_info_tip3);
			String des4 = getResources().getString(R.string.preloaded_info_tip4);
			OnClickListener tipClick = new OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (infoDialog.isShowing()) {
						infoDialog.dismiss();
					}
				}
			};
			infoDialog.showWithButtons(this, Tltle, des1, des2, des3, des4, tipClick);
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(scanController !=null){
			scanController.stop();
		}
		// Removes an overlay still on screen, since its view was added to the window manager
		// rather than to this activity.
		if (popupShowing) {
			try {
				updatePopup(false, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			popupShowing = false;
		}
		// Clears the static reference only if it still points here, so a newer instance created in
		// the meantime keeps it.
		if (instance == this) {
			instance = null;
		}
		
	}
	@Override
	public void onRestart() {
		super.onRestart();
		Log.i("test", "onRestart ");
		// Hides any overlay left over from before the activity was stopped.
		Message message = new Message();
		message.what = 4;
		handler.sendMessage(message);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


}
