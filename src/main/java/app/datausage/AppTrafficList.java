/*
 * Collects the installed packages that request the INTERNET permission as MediaItem2 entries once,
 * in the constructor, and fills in their traffic figures each time getAppTraffic is called. The
 * traffic comes from TrafficStatsHelper's per-UID map, and each item is looked up in it by
 * getHeight(). Received, sent and total kilobytes are written into size, dateAdded and duration.
 * An item with no record in the map keeps whatever values it already had.
 */
package app.datausage;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.gallery.model.MediaItem2;
import app.io.TrafficStatsHelper;

import java.util.HashMap;
import java.util.List;

public class AppTrafficList {
	PackageManager packageManager;
	java.util.List<MediaItem2> apps = new java.util.ArrayList<MediaItem2>();;
	TrafficStatsHelper usageHelper;
	
	public AppTrafficList(Context context){
		packageManager = context.getPackageManager();
		usageHelper = TrafficStatsHelper.getInstance();
		loadInstalledApps();
	}
	
	public List<MediaItem2> getAppTraffic(){
		// The map is re-read on every call, so the returned list reflects the counters at the time
		// of the call and not at construction.
		HashMap<Integer, TrafficStatsHelper.TrafficRecord> map = usageHelper.getUidTraffic();
		
		if(apps != null && apps.size() > 0){
			for (MediaItem2 mediaItem2 : apps) {
				TrafficStatsHelper.TrafficRecord dataTraffic = map.get(mediaItem2.getHeight());
				if(dataTraffic != null){
					long receive = dataTraffic.rxBytes;
					long send = dataTraffic.txBytes;
					// Integer division truncates each figure to whole kilobytes, e.g. 3000
					// received bytes becomes 2.
					receive = receive / 1024;
					send = send / 1024;
					long total = receive + send;
					// A negative sum zeroes all three figures instead of storing it.
					if(total < 0){
						mediaItem2.setSize(0);
						mediaItem2.setDateAdded(0);
						mediaItem2.setDuration(0);
						continue;
					}
					mediaItem2.setSize(receive);
					mediaItem2.setDateAdded(send);
					mediaItem2.setDuration(total);
				}
			}
		}
		return apps;
	}
	
	private void loadInstalledApps() {
		try {
			final List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS
					| PackageManager.GET_UNINSTALLED_PACKAGES);
			
			// Packages are only collected when the helper currently returns a UID map; otherwise
			// the list stays empty.
			if(usageHelper.getUidTraffic() != null){
				for (PackageInfo packageInfo : packageInfoList) {
					String[] permissions = packageInfo.requestedPermissions;
					if(permissions != null && permissions.length > 0){
						for (String permission : permissions) {
							if(Manifest.permission.INTERNET.equals(permission)){
								ApplicationInfo applicationInfo = packageInfo.applicationInfo;
					
								String pkgName = applicationInfo.packageName;
								String label = applicationInfo.loadLabel(packageManager).toString();
								int uid = applicationInfo.uid;
								int appType = getAppType(applicationInfo);
								MediaItem2 item = new MediaItem2(label, pkgName, null, appType, uid, 0, 0, 0);
								apps.add(item);
							}
						}
					}
				}
			}
			
		} catch (Exception e) {
			Log.e("AppTrafficList", "Failed to load installed apps", e);
		}
	}
	
	
	
	
	// 1 for system apps that were never updated, 0 otherwise
	int getAppType(ApplicationInfo applicationInfo) {
		int appType = 0;
		// The updated-system flag is tested first because an updated system app also carries
		// FLAG_SYSTEM, and it must still fall to 0.
		if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
			appType = 0;
		} else if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
			appType = 1;
		}
		return appType;
	}
	
	
}
