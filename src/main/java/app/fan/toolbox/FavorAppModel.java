/*
 * Backs the fan's favorite-apps panel with an ordered list of package names kept in
 * FanPreferences. The constructor loads the saved list. If that list is empty, it picks defaults
 * from a resource array, limited to installed launchable apps, and saves them. Every change to the
 * list is written back at once. A click launches the chosen package and closes the fan, and icons
 * are loaded from the package manager.
 */
package app.fan.toolbox;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.floatwindow.fan.FanShapeItemView;

import app.boost.LogUtil;
import app.floatwindow.FloatWindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class FavorAppModel extends FanAppModel {

	public final FanPreferences preferences;
	public final int defaultCount = 0;
	public final int maxCount = 9;
	public final List<String> favorApps = new LinkedList<String>();
	public final PackageManager packageManager;

	public FavorAppModel(final Context context) {
		super(context);
		preferences = new FanPreferences(context);
		List<String> apps = preferences.getFavorApps();
		packageManager = context.getPackageManager();
		// An empty saved list, including one the user has emptied, is replaced by defaults the
		// next time the model is constructed.
		if(apps.size()>0)
			favorApps.addAll(apps);
		else {
			favorApps.addAll(loadDefaultFavorApps(context) );
			preferences.saveFavorApps(favorApps);
		}
		Log.i("FavorAppAdapter", favorApps.toString());
	}


	public final List<String> loadDefaultFavorApps(final Context context) {
		String[] favorList = context.getResources().getStringArray(R.array.favorapps); 
		List<String> defaultFavor = new LinkedList<String>();
		PackageManager pm = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
		List<String> installedApps = new ArrayList<String>();
		// Collects each launcher package name once, in the order the query returned them.
		for(ResolveInfo info : apps) {
			if(!installedApps.contains(info.activityInfo.packageName))
				installedApps.add(info.activityInfo.packageName);
		}
		
		// Keeps only the packages also listed in the resource array; the order stays that of the
		// query, not that of the array.
		installedApps.retainAll(Arrays.asList(favorList));
		
		// Takes at most maxCount entries; for example, 12 matches give the first 9, and 4 matches
		// give all 4.
		for(int i = 0;i < maxCount;i++) {
			if(i<installedApps.size())
				defaultFavor.add(installedApps.get(i));
		}
		
		return defaultFavor;
	}


	@Override
	public void replaceItems(List<String> apps) {
		favorApps.clear();
		favorApps.addAll(apps);
		preferences.saveFavorApps(favorApps);
	}
	
	
	public void removeItem(int pos) {
		favorApps.remove(pos);
		preferences.saveFavorApps(favorApps);
	}


	@Override
	public void moveItem(int fromPos, int toPos) {
		// For example, [a, b, c, d] moved from 0 to 2: removing a gives [b, c, d], and inserting
		// at 2 gives [b, c, a, d]. toPos is an index into the shortened list.
		String packageName = favorApps.get(fromPos);
		favorApps.remove(fromPos);
		favorApps.add(toPos, packageName);
		preferences.saveFavorApps(favorApps);
	}


	@Override
	public int getItemCount() {
		return favorApps.size();
	}


	@Override
	public List<String> getItems() {
		// Returns the live list, so edits made through it change the model without being saved.
		return favorApps;
	}


	@Override
	public void onShow() {
	}


	@Override
	public void onHide() {
	}


	@Override
	public void openAppPicker() {
		FloatWindowManager.showFanAppPopup(context, this);
	}


	@Override
	public void onItemClick(final int i) {
		Log.i("FavorAppAdapter", "onClickItem "+favorApps.get(i));
		try {
			LogUtil.logWarning("Event_TorriFen","QC_FavorPanelClick","");
			LogUtil.logInfo("Event_TorriFen","QC_FavorPanelPerson","");
			// Any exception during the launch is caught and logged. Because dismissFanView comes
			// after startActivity inside the try, the fan stays open when the launch fails.
			Intent intent = packageManager.getLaunchIntentForPackage(favorApps.get(i));
			context.startActivity(intent);	
			
			fanView.dismissFanView();
		}catch(Exception ex) {
			Log.i("FavorAppAdapter", "this app is not found");
		}
		
	}


	@Override
	public void bindItemIcon(FanShapeItemView itemView, final int i) {
		try {
			String packageName = favorApps.get(i);
			// A package that is no longer installed leaves the icon view unchanged. An index i
			// outside the list throws from get, and that exception is not caught.
			ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
			itemView.iconView.setBackgroundDrawable(appInfo.loadIcon(packageManager));		
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
}
