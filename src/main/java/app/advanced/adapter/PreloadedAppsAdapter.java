/*
 * Shows preloaded apps in an expandable list whose group and child data live in the hosting
 * activity, as maps keyed "g" and "c". Tapping a child's flag, or confirming the details dialog
 * opened by tapping the row, opens the system app-details screen for that package. A background
 * thread then watches the foreground task and posts a delayed message to the activity's handler
 * once the settings screen appears. Group expansion is tracked in a map and toggled by row clicks,
 * not left to the list's default handling.
 */
package app.advanced.adapter;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.advanced.PreloadedAppsMainActivity;

import lib.core.app.util.Analytics;
import common.app.core.util.PrefUtils;
import app.clean.AppManager;
import app.clean.model.AppDetail;
import daemon.connection.util.FileSizeFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreloadedAppsAdapter extends BaseExpandableListAdapter {

	public PreloadedAppsMainActivity activity;
	private final ExpandableListView listView;
	/**
	 * Group position to state: 1 means expanded by this adapter, and 0 or no entry means
	 * collapsed.
	 */
	public final HashMap<Integer, Integer> expandedGroups = new HashMap<Integer, Integer>();
	/**
	 * Loop flag for the polling thread. It is written by both the UI thread and that thread.
	 */
	public boolean waitingForSettings;
	public final Handler handler;


	public PreloadedAppsAdapter(PreloadedAppsMainActivity activity, Handler handler, ExpandableListView listView) {
		this.activity = activity;
		this.listView = listView;
		this.handler = handler;
	}

	/**
	 * Groups never clicked have no entry and count as collapsed (0).
	 */
	public int getGroupState(int groupid) {
		if (expandedGroups.containsKey(groupid)) {
			return expandedGroups.get(groupid);
		} else {
			return 0;
		}
	}

	public void setGroupState(int groupid, int flag) {
		expandedGroups.put(groupid, flag);
	}

	/**
	 * Posts message code 4 to the activity's static instance handler, starts the settings screen,
	 * then polls in a new thread. Reaching the system settings package posts code 3, with arg1
	 * holding the group position, after 1000 ms. Staying in this app for more than 5000 ms ends
	 * the wait without a message.
	 */
	private void openSettingsAndWait(final int groupPosition, final AppDetail app) {
		waitingForSettings = false;
		Message msg = new Message();
		msg.what = 4;
		PreloadedAppsMainActivity.instance.handler.sendMessage(msg);
		openInstalledAppSettings(app.getPackageName());
		// Set only after startActivity returns, so the thread below starts with the loop enabled.
		waitingForSettings = true;
		// Polls the top task until the settings screen opens or this app stays in front for 5 seconds
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				ActivityManager am = (ActivityManager) GlobalApp.getContext().getSystemService("activity");
				// getRunningTasks(1) returns at most the front task, and its top activity decides
				// each pass.
				while (waitingForSettings) {
					List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
					String topPackage = runningTasks.get(0).topActivity.getPackageName();
					// Setting the flag false ends the loop on the next check, and continue goes
					// straight to that check.
					if (topPackage.equalsIgnoreCase("com.android.settings")) {
						waitingForSettings = false;
						Message msg = new Message();
						msg.what = 3;
						msg.arg1 = groupPosition;
						PreloadedAppsMainActivity.instance.handler.sendMessageDelayed(msg, 1000);
						continue;
					}
					// The timeout runs only while this app's own package is in front. Time spent
					// with any other package in front simply keeps the loop going.
					if (topPackage.equalsIgnoreCase("com.cydalin.mobilego")) {
						long now = System.currentTimeMillis();
						if (now - startTime > 5000) {
							waitingForSettings = false;
						}
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * Any exception from building or starting the intent is printed and swallowed, so the caller
	 * goes on as if the screen opened.
	 */
	public void openInstalledAppSettings(String packageName) {
		try {
			// API 9 and later use the standard app-details action with a "package:" URI. Older
			// versions target the settings app's InstalledAppDetails component and pass the
			// package under both extra keys.
			if (Build.VERSION.SDK_INT >= 9) {
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.parse("package:" + packageName);
				intent.setData(uri);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
				intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
				intent.putExtra("pkg", packageName);
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The "c" value is the AppDetail itself, as getChildView casts it, so this returns that
		// object's toString.
		return activity.getChildData().get(groupPosition).get(childPosition)
				.get("c").toString();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,ViewGroup parent) {
		// Child data is indexed by group, then child, and each entry is a map whose "c" key holds
		// the app.
		final AppDetail app = (AppDetail) activity.getChildData().get(groupPosition)
				.get(childPosition).get("c");
		PreloadedViewHolder holder = null;

		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.preloaded_detail_listview_childs_item, null);
			holder = new PreloadedViewHolder();
			holder.icon = convertView.findViewById(R.id.preloaded_icon);
			holder.title = convertView.findViewById(R.id.childto);
			holder.property = convertView.findViewById(R.id.child_property);
			holder.flag = convertView.findViewById(R.id.child_flag);
			convertView.setTag(holder);
		} else {
			holder = (PreloadedViewHolder) convertView.getTag();
		}
		holder.icon.setImageDrawable(AppManager.getInstance(activity).getAppIcon(app.getPackageName()));
		holder.title.setText(app.getAppName());
		// The size string is parsed as bytes. A non-numeric value is printed and shown as a
		// formatted 0.
		long orginSize = 0;
		try {
			orginSize = Long.parseLong(app.getSize());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		holder.property.setText(FileSizeFormatter.formatSize(orginSize));
		// Group 0 gets the disable label, and every later group gets restore. Both labels run the
		// same settings flow.
		if (groupPosition == 0) {
			holder.flag.setText(R.string.disable);
		} else {
			holder.flag.setText(R.string.restore);
		}
		holder.flag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSettingsAndWait(groupPosition, app);
			}
		});

		// A row tap logs analytics and opens a custom details dialog, while the flag button goes
		// straight to settings.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Analytics.getInstance().logEvent("preloaded_click_app_detail", "click_app_detail_num");

				// One-shot "person" event: logged once, after which the pref flag is set false.
				if (PrefUtils.getBoolean("click_app_detail_person")) {
					Analytics.getInstance().logEvent("preloaded_click_app_detail", "click_app_detail_person");
					PrefUtils.putBoolean(false, "click_app_detail_person");
				}

				final AlertDialog dialog = new AlertDialog.Builder(activity).create();
				// The content view is set only after show(), because showing an AlertDialog
				// installs its own layout, which would replace one set earlier.
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.preloaded_item_dialog);
				ImageView logo = window.findViewById(R.id.preloaded_app_logo);
				TextView name = window.findViewById(R.id.preloaded_app_name);
				TextView info = window.findViewById(R.id.preloaded_app_info);
				TextView prompt = window.findViewById(R.id.dialog_prompt);
				TextView size = window.findViewById(R.id.preloaded_app_size);
				Button finish = window.findViewById(R.id.preloaded_dialog_submit);
				Button cancel = window.findViewById(R.id.preloaded_dialog_cancel);
				logo.setImageDrawable(AppManager.getInstance(activity).getAppIcon(app.getPackageName()));
				name.setText(app.getAppName());
				info.setText(app.getPackageName());
				long dialogSize = 0;
				try {
					dialogSize = Long.parseLong(app.getSize());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				size.setText(FileSizeFormatter.formatSize(dialogSize));

				// Confirming starts the settings flow for this row's group and app, then closes
				// the dialog.
				finish.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openSettingsAndWait(groupPosition, app);
						dialog.cancel();
					}
				});

				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});

			}
		});

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return activity.getChildData().get(groupPosition).size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getGroup(int groupPosition) {
		return activity.getGroupData().get(groupPosition).get("g").toString();
	}

	@Override
	public int getGroupCount() {
		// Returns 0 while there is no activity or no group data, so the list can be built before
		// the data loads.
		if (activity == null || activity.getGroupData() == null) {
			return 0;
		} else {
			return activity.getGroupData().size();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Object group_title = activity.getGroupData().get(groupPosition).get("g");
		PreloadedViewHolder holder = null;

		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.preloaded_detail_listview_header, null);
			holder = new PreloadedViewHolder();

			holder.icon = convertView.findViewById(R.id.groupIcon);
			holder.title = convertView.findViewById(R.id.groupto);

			convertView.setTag(holder);
		} else {
			holder = (PreloadedViewHolder) convertView.getTag();
		}
		if (isExpanded) {
			holder.icon.setImageResource(R.drawable.ico_xia);
		} else {
			holder.icon.setImageResource(R.drawable.ico_you);
		}
		holder.title.setText(group_title.toString());

		Log.i("llc", "getGroupClickStatus(groupPosition)===" + getGroupState(groupPosition));

		// The click toggles the state map and expands or collapses the group explicitly. Expanding
		// also selects the group so the list scrolls to it.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getGroupState(groupPosition) == 0) {
					setGroupState(groupPosition, 1);
					// Expansion is skipped when the activity's group data is empty, while collapse
					// always runs.
					if (activity.getGroupData().size() > 0) {
						listView.expandGroup(groupPosition);
						listView.setSelectedGroup(groupPosition);
					}
				} else if (getGroupState(groupPosition) == 1) {
					setGroupState(groupPosition, 0);
					listView.collapseGroup(groupPosition);
				}
			}
		});

		return convertView;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private class PreloadedViewHolder {
		public ImageView icon;
		public TextView title, property, flag;
	}

}
