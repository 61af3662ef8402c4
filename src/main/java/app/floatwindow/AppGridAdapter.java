/*
 * Feeds a GridView with app entries from an AppDetail array whose items stop at the first null
 * slot. Clicking a cell launches its app. A long press shows that cell's delete icon. Tapping the
 * icon takes the app out of the static boost list in GameBoostDialogActivity, hands it to
 * AppCleaner, then asks the owning fragment's RefreshListener to reload. The static helpers at the
 * end let the inner listener classes reach the adapter's fields. deleteIconVisible is state shared
 * by binding, the remove action and AppGridFragment.setApps.
 */
package app.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.floatwindow.GameBoostDialogActivity;

import app.boost.AppConfig;
import app.boost.LogUtil;
import app.boost.SystemUtil;
import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.clean.model.AppEntry;
import app.boost.task.ProcessKiller;
import app.data.AppCleaner;

import java.util.HashMap;
import java.util.Iterator;

public class AppGridAdapter extends BaseAdapter {

	public final LayoutInflater inflater;
	public AppDetail[] apps;
	public final AppGridFragment.RefreshListener listener;
	/**
	 * Stays 0, so only the first cell's delete icon follows deleteIconVisible when a cell is
	 * bound.
	 */
	public int deletePosition = 0;

	public void setDeleteIconVisible(Boolean deleteIconVisible) {
		this.deleteIconVisible = deleteIconVisible;
	}

	public Boolean deleteIconVisible = true ;
	public Context context;

	public AppGridAdapter(Context context, AppDetail[] apps,
			AppGridFragment.RefreshListener listener) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.apps = apps;
		this.listener = listener;
	}

	public int getCount() {
		// the items end at the first null slot
		int count = apps.length;
		// For [a, b, null, c], index 2 is the last null the loop sees, so the count is 2 and c is
		// never shown; with no null, the count is the array length.
		for (int i = apps.length-1; i >= 0 ; i--) {
			if ( null == apps[i]){
				count = i;
			}
		}
		return count;
	}

	public Object getItem(int position) {
		if (null != apps && position >= 0 && position < getCount()) {
			return apps[position];
		}
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new view is inflated on every call and convertView is not reused, so each bind creates
		// fresh listeners tied to this position.
		View view = inflater.inflate(R.layout.item_grid_app, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.icon = (ImageView) view.findViewById(R.id.grid_item_icon);
		holder.deleteIcon = view.findViewById(R.id.delete_game_icon);
		holder.label = (TextView) view.findViewById(R.id.grid_item_label);
		// At deletePosition the icon is hidden while deleteIconVisible is true and shown when it
		// is false; other cells keep the layout's default visibility.
		if (position == deletePosition){
			holder.deleteIcon.setVisibility(deleteIconVisible?View.GONE:View.VISIBLE);
		}
		final ImageView deleteIcon = holder.deleteIcon;

		view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						HashMap<String, String> map = new HashMap<String, String>();
							map.put("launcherDir", "launcher_dir_use_num");
						if (AppConfig.getBooleanFlag("launcher_dir_use_person")) {
							map.put("launcherDir", "launcher_dir_use_person");
							AppConfig.setBooleanValue(false, "launcher_dir_use_person");
						}
						LogUtil.logWarning("Event_AppBoost", "AB_Count", "AB_LauncherDir");
						LogUtil.logInfo("Event_AppBoost", "AB_Person", "AB_LauncherDir");
						String s = ""+position;
						// Reads the array when the click happens, so after setApps this position
						// launches whatever app is now at that index.
						AppEntry app = getApps(AppGridAdapter.this)[position];

						PackageManager pm =context.getPackageManager();
						Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
						// A package without a launch intent is skipped without any message.
						if (intent != null) {
							context.startActivity(intent);
						}

						// On Lollipop and later, after the launch, notifies SystemUtil and passes
						// the launched package to ProcessKiller.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							SystemUtil.onAppLaunched(context);
							ProcessKiller.getInstance().killProcesses(3, getApps(AppGridAdapter.this)[position].getPackageName(), null);
						}

					}
				});

		// A long press on this cell arms this cell's own delete icon.
		view.setOnLongClickListener(new LongClickListener(this, position,deleteIcon));
		view.setTag(holder);

		// A null slot binds no icon or label, leaving the inflated defaults.
		final AppEntry app = apps[position];
		if (null != app) {
			final Drawable icon = AppManager.getInstance(GlobalApp.getContext()).getAppIcon(app.getPackageName());
			final String label = app.getAppName();
			bindView(position, holder, icon, label);
		}
		return view;
	}

	public Boolean isDeleteIconVisible() {
		return deleteIconVisible;
	}

	public final void removeFromBoostList(AppDetail app){
		// Removes every entry whose package name matches, ignoring case, not just the first one.
		Iterator<AppDetail> iter = GameBoostDialogActivity.boostAppList.iterator();
		while (iter.hasNext()) {
			AppDetail mApp = iter.next();

			if(mApp.getPackageName().equalsIgnoreCase(app.getPackageName())){
				iter.remove();
			}
		}
	}

	public final void bindView(int position, final ViewHolder holder, Drawable icon,
			String label) {
		holder.icon.setImageDrawable(icon);
		holder.label.setText(label);
	}

	public static class ViewHolder {
		public ImageView icon;
		public ImageView deleteIcon;
		public TextView label;
	}

	public void setApps(AppDetail[] apps) {
		this.apps = apps;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}


	public class LongClickListener implements View.OnLongClickListener {

		public final AppGridAdapter adapter;
		public final int position;
		public final ImageView deleteIcon ;

		public LongClickListener(AppGridAdapter adapter, int position,ImageView deleteIcon) {
			this.adapter = adapter;
			this.position = position;
			this.deleteIcon = deleteIcon;
		}


		@Override
		public boolean onLongClick(View v) {
			String s = ""+position;
			// Returning true consumes the long press, so the plain click listener does not also
			// fire.
			deleteIcon.setVisibility(View.VISIBLE);
			deleteIcon.setOnClickListener(new RemoveClickListener(this));
			return true;
		}

		public class RemoveClickListener implements View.OnClickListener {

			public final LongClickListener longClickListener;

			public RemoveClickListener(LongClickListener longClickListener) {
				this.longClickListener = longClickListener;
			}

			@Override
			public void onClick(View v) {
				// Records the boost list size before this removal.
				GameBoostDialogActivity.boostedAppCount = GameBoostDialogActivity.boostAppList.size();
				AppDetail app = getApps(longClickListener.adapter)[longClickListener.position];
				// Removes the app from the boost list, cleans its package from the LIST_TYPE list,
				// clears its whitelist flag and adds it under FOLDER_TYPE, then refreshes through
				// the fragment's listener.
				removeApp(longClickListener.adapter, app);
				AppCleaner.getInstance(GlobalApp.getContext()).cleanPackage(app.getPackageName(), AppCleaner.LIST_TYPE);
				app.setWhitelisted(false);
				if (!app.isWhitelisted()) {
					AppCleaner.getInstance(GlobalApp.getContext()).addApp(app, AppCleaner.FOLDER_TYPE);
				}
				getListener(longClickListener.adapter).refresh();
				// Sets the shared flag back to true and hides this icon, so the grid leaves delete
				// mode.
				updateDeleteIconVisible(longClickListener.adapter,true);
				longClickListener.deleteIcon.setVisibility(View.GONE);

			}

		}

	}

	public static void removeApp(AppGridAdapter adapter, AppDetail app) {
		adapter.removeFromBoostList(app);


	}
	public static AppGridFragment.RefreshListener getListener(AppGridAdapter adapter) {
		return adapter.listener;

	}
	public static AppDetail[] getApps(AppGridAdapter adapter) {
		return adapter.apps;

	}
	/**
	 * Assigns the new flag and returns the assigned value.
	 */
	public static Boolean updateDeleteIconVisible(AppGridAdapter adapter,Boolean flag) {
		return adapter.deleteIconVisible = flag;

	}

}
