/*
 * Draws the boost-list apps as grid cells and handles launching, removal and the add-app entry.
 * Each cell's speedIcon shows a flag for whitelisted apps, and the first non-whitelisted app drawn
 * posts message 2 to the supplied handler once per adapter. A long click on an app swaps its
 * speedIcon for a delete badge, saving the old background in drawableCache so earlier badges can
 * be restored. It also arms a click on that badge which removes the app from the AppCleaner
 * selected list, adds it to the excluded list unless whitelisted, drops it from items and
 * refreshes the host's count. A plain click launches the app and, on Lollipop or later, runs the
 * post-launch cleanup.
 */
package app.boost.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import lib.core.app.util.Analytics;
import app.data.AppCleaner;
import app.common.log.Logger;
import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.clean.model.AppEntry;
import app.boost.task.ProcessKiller;
import app.boost.LogUtil;
import app.boost.AppConfig;
import app.boost.SystemUtil;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.process.ui.ProcessGameAddSpeedActivity;
import com.cydalin.mobilego.process.ui.ProcessSceneActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Grid of boost-list apps. A position equal to items.size() is drawn and handled as the "add app"
 * cell, but getCount leaves that cell out: the screen shows its own add button beside the grid.
 */
public class SpeedGridAdapter extends BaseAdapter {
	public List<AppDetail> items;


	public final Context context;
	public GridView gridView;
	/**
	 * Receives message what == 2 from getView, at most once per adapter as guarded by messageSent.
	 */
	public Handler handler;

	public SpeedGridAdapter(Context context,GridView gridView,List<AppDetail> items, Handler mHandler) {
		this.context = context;
		this.gridView = gridView;
		this.items = items;
		this.handler = mHandler;


	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public class GridViewHolder {
		public ImageView icon;
		public TextView label;
		// 加速对应的小图标
		public ImageView speedIcon;
	}


	/**
	 * Maps a grid position to the speedIcon background it had before the delete badge replaced it;
	 * entries are restored and dropped on the next long click and cleared after a removal.
	 */
	public Map<Integer,Drawable> drawableCache = new HashMap<Integer, Drawable>();
	
	/**
	 * Holds the convertView passed to the latest getView call, which is null when a fresh cell was
	 * requested.
	 */
	public View currentView;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GridViewHolder holder ;
		currentView = convertView;
		
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.process_game_speed_griditem, parent, false);
			
			holder = new GridViewHolder();
			holder.icon = convertView.findViewById(R.id.game_grid_icon);
			holder.label = convertView.findViewById(R.id.game_grid_text);
			holder.speedIcon = convertView.findViewById(R.id.game_speed_icon);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		
		// This position draws the add-app cell; background resource 0 clears any badge a recycled
		// cell still shows.
		if (position == items.size()) {
			Logger.debug("----===---");
			holder.icon.setImageResource(R.drawable.addnew);
			holder.label.setText(R.string.process_game_add);
			holder.speedIcon.setBackgroundResource(0);
		} else {
			AppDetail item = items.get(position);
			holder.icon.setImageDrawable(AppManager.getInstance(GlobalApp.getContext()).getAppIcon(item.getPackageName()));
			holder.label.setText(item.getAppName());
			if (item.isWhitelisted() ) {
				holder.speedIcon.setBackgroundResource(R.drawable.game_speed_flag);
			} else {
				holder.speedIcon.setBackgroundResource(0);
				// Only the first non-whitelisted item drawn triggers the message; later draws skip
				// it because messageSent stays true.
				if(!messageSent) {
					Message message = new Message();
					message.what = 2;
					handler.sendMessage(message);
					messageSent = true;
				}
			}
		}
		holder.icon.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (position == items.size()) {
					Intent intent = new Intent(ProcessSceneActivity.hostActivity, ProcessGameAddSpeedActivity.class);
					intent.putExtra("REQUESTCODE", 1);
					// The picker starts from the static host activity with request code 1, so its
					// result returns to that activity, not to this adapter.
					ProcessSceneActivity.hostActivity.startActivityForResult(intent,1);
					// Log计数
					Map<String, String> eventValue3 = new HashMap<String, String>();
					eventValue3.put("addAppsToBoostList", "add_to_boost_list_num");
					// The person flag is cleared after its first use, so this branch runs once
					// until something sets the flag again.
					if(AppConfig.getBooleanFlag("add_to_boost_list_person")){
						Map<String, String> eventValue1 = new HashMap<String, String>();
						eventValue1.put("addAppsToBoostList", "add_to_boost_list_person");
						AppConfig.setBooleanValue(false, "add_to_boost_list_person");
					}
					LogUtil.logWarning("Event_AppBoost", "AB_Count", "AB_AddBoostList");
					LogUtil.logInfo("Event_AppBoost", "AB_Person", "AB_AddBoostList");

				} else {
					Drawable viewValue = null;
					// Before a new delete badge is shown, each earlier one is put back: cached
					// position 5 with first visible position 3 maps to grid child 2, and a child
					// scrolled off screen yields null and is skipped.
					if(drawableCache != null && drawableCache.size()>0) {
						Logger.debug("---viewValue != null---");
						Set<Integer> viewKeys = drawableCache.keySet();
						for(Integer viewKey:viewKeys) {
							viewValue = drawableCache.get(viewKey);
							if (gridView != null) {
								View gridViewChild = gridView.getChildAt(viewKey - gridView.getFirstVisiblePosition());
								if (gridViewChild != null) {
									ImageView speedIcon = (ImageView) gridViewChild
											.findViewById(R.id.game_speed_icon);
									if (position != items.size()) {
										speedIcon.setBackgroundDrawable(viewValue);
									}
								}
							}
							drawableCache.remove(viewKey);
						}
					}

					// Saving the current background first lets a later long click restore the flag
					// or the blank badge.
					drawableCache.put(position, holder.speedIcon.getBackground());
					holder.speedIcon.setBackgroundResource(R.drawable.white_app_delete);
					holder.speedIcon.setClickable(true);

				}
				holder.speedIcon.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// The click_del_person value is reported once, then the flag is cleared.
						if(AppConfig.getBooleanFlag("click_del_person")) {
							Analytics.reportValue("click_del_person", 3333);
							AppConfig.setBooleanValue(false, "click_del_person");
						}
						// The badge is made unclickable at once so a quick second tap cannot
						// remove another item while the grid refreshes.
						holder.speedIcon.setClickable(false);
						final AppDetail speedAppInfo = items.get(position);
						Logger.debug("取消加速："+speedAppInfo.getPackageName());
						// Removal takes the app out of the selected list and, if not whitelisted,
						// records it as excluded; the list, cache and grid are then updated and
						// the host recounts from items.
						AppCleaner.getInstance(GlobalApp.getContext()).cleanPackage(speedAppInfo.getPackageName(), AppCleaner.SELECTED_APPS);
						if(!speedAppInfo.isWhitelisted()) {
							AppCleaner.getInstance(GlobalApp.getContext()).addApp(speedAppInfo, AppCleaner.EXCLUDED_APPS);
						}

						Logger.debug("黑名单表长度："+AppCleaner.getInstance(GlobalApp.getContext()).getList(AppCleaner.EXCLUDED_APPS).size());

						items.remove(speedAppInfo);
						drawableCache.clear();
						notifyDataSetChanged();

						ProcessSceneActivity.hasNewApps = true;

						((ProcessSceneActivity)ProcessSceneActivity.hostActivity).updateSelectedCount(items);

					}

				});

				// Returning true consumes the long click so the icon's click listener does not
				// also fire.
				return true;
			}
		});
		

		
		//区分是添加还是点击
		holder.icon.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (position == items.size()) {
					Intent intent = new Intent(ProcessSceneActivity.hostActivity, ProcessGameAddSpeedActivity.class);
					intent.putExtra("REQUESTCODE", 1);
					ProcessSceneActivity.hostActivity.startActivityForResult(intent, 1);
				} else {

					PackageManager pm = context.getPackageManager();
					AppEntry appInfo = items.get(position);

					Intent appIntent = pm
							.getLaunchIntentForPackage(appInfo
									.getPackageName());
					// Packages with no launcher activity give a null intent, and the click then
					// does nothing.
					if (appIntent == null) {
						return;
					}

					context.startActivity(appIntent);
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
						// Cleanup after launch runs only on Lollipop and later, passing the
						// launched package to killProcesses along with 3 and null.
						SystemUtil.afterAppLaunch(context);
						ProcessKiller.getInstance().killProcesses(3, appInfo.getPackageName(), null);
					}
				}
			}
		});



		return convertView;
	}

	/**
	 * Starts false and is only ever set true, so the handler message is sent once for the
	 * adapter's lifetime.
	 */
	public boolean messageSent;

}
