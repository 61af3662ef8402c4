/*
 * Wraps Android's PackageManager to turn installed packages and loose APK archives into AppDetail
 * records, then sorts and filters them into lists for the cleaner screens. The loaders start from
 * getInstalledPackages, getPackageInfo or getPackageArchiveInfo. They convert each package, mostly
 * through buildAppInfo, and tag it with type codes, whitelist flags or startup data drawn from
 * AppCleaner, MemoryCleaner and GameListChecker lookups. The static appContext and the appList
 * field are shared state: appContext is set on every construction, and loadInstalledApps,
 * loadManagedApps and loadFilteredApps each replace appList. getAutoStartApps relies on
 * getReceiverMap to learn which receivers answer BOOT_COMPLETED before it labels each package's
 * startup type.
 */
package app.clean;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.game.GameListChecker;
import app.clean.model.AppDetail;
import app.clean.model.AppDetail.StartupType;
import app.common.log.Logger;
import app.data.AppCleaner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

/**
 * App管理器
 *         功能：1、App信息获取
 *         2、filter
 * 
 */

public class AppManager {

    /**
     * Taken from the context given to the constructor.
     */
    public final PackageManager packageManager;
    /**
     * Holds the result of the latest loadInstalledApps, loadManagedApps or loadFilteredApps call;
     * each one replaces it rather than appending, and loadManagedApps leaves a partial list here
     * if it fails midway.
     */
    public List<AppDetail> appList;
    /**
     * Created lazily by getInstance; the constructor is public, so other instances may exist
     * beside this one.
     */
    public static AppManager instance;
    /**
     * Static and overwritten by every constructor call, so all instances use the application
     * context of the most recently built one.
     */
    public static Context appContext;

    public AppManager(Context context) {
        // getApplicationContext stores a process-wide context in the static field instead of the
        // caller's activity or service.
        this.appContext = context.getApplicationContext();
        this.packageManager = context.getPackageManager();
        // probes the launch intent; the result is discarded
        isLaunchable("com.cydalin.mobilego");
    }
    /**
     * 获取AppManager单例
     * 
     * @param context
     * @return
     */
    public synchronized static AppManager getInstance(Context context) {
        // The method is synchronized, so two threads racing here cannot both build an instance;
        // once it exists, later calls ignore their context argument.
        if (instance == null) {
            instance = new AppManager(context);
        }
        return instance;
    }
    
    /**
     * Gives the same result as filterAppsByTypePair, so null or empty input also yields null here.
     */
    public static List<AppDetail> filterAppsByTypes(List<AppDetail> appList,
			int type1, int type2) {
		List<AppDetail> list = null;
		list = filterAppsByTypePair(appList, type1, type2);
		return list;
	}
    
    /**
     * Keeps the entries whose getType() equals either code, in input order; a null or empty list
     * returns null, not an empty list. Example: types [1, 3, 2, 1] with codes 1 and 3 keep the
     * first, second and fourth entries.
     */
    public static List<AppDetail> filterAppsByTypePair(List<AppDetail> list, int type,
			int anotherType) {
		List<AppDetail> result = null;
		if ((list == null) || (list.size() <= 0))
			return result;
		result = new ArrayList<AppDetail>();
		for (int i = 0; i < list.size(); i++) {
			AppDetail entry = list.get(i);
			if ((entry.getType() == type) || (entry.getType() == anotherType))
				result.add(entry);
		}
		return result;
	}
    /**
          * 检查一个应用是否有某一个Activity
     * 
     * @param packageName
     *            包名
     * @param activityClassName
     *            Activity类名
     * @return true，存在；false，不存在
     */
    public boolean isActivityResolvable(String packageName,
            String activityClassName) {
        Intent intent = new Intent();
        intent.setClassName(packageName, activityClassName);
        PackageManager packageManager = appContext.getPackageManager();
        // resolveActivity returns null when no installed activity matches the explicit package and
        // class, which covers both a missing package and a missing class.
        boolean re = packageManager.resolveActivity(intent, 0) == null ? false
                : true;
        return re;

    }
    
    /**
     * Builds an AppDetail from an APK file without installing it; a missing file, a path not
     * ending in .apk (checked case-insensitively) or any exception during parsing returns null.
     */
    public AppDetail parseApkFile(String apkPath) {
        long start = System.currentTimeMillis();
        AppDetail infos = null;  
        File file = new File(apkPath);  
        if (!file.exists() || !apkPath.toLowerCase().endsWith(".apk")) { 
        	System.out.println("文件路径不正确");
            return null;  
        }   
        try { 
        	PackageManager pm = appContext.getPackageManager();  
        	// getPackageArchiveInfo gives null for an archive it cannot parse; the next line then
        	// throws, and the catch below returns null.
        	PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);  
        	String packageName = pkgInfo.packageName; 
      		infos = new AppDetail();
      		String appName = null;
      		// If the package is already installed, the entry is marked removable and takes the
      		// installed app's icon and label. Otherwise the icon is read from the archive itself
      		// and the name comes from the file-name fallback.
      		if(isPackageInstalled(packageName)){
      			 infos.setRemovable(true);
      			 infos.setIcon(this.getAppIcon(packageName));
      			 appName = pkgInfo.applicationInfo.loadLabel(pm).toString();  
      		}else {
				 infos.setRemovable(false);
				 infos.setIcon(this.getPackageIcon(apkPath, pkgInfo));
			}
			// Falls back to the file name without its extension: /sdcard/foo.apk gives foo. The
			// .apk check above guarantees a dot in the name, so lastIndexOf cannot return -1 here.
			if(appName==null){
				File f = new File(apkPath);
                String name = f.getName();
                 appName = name.substring(0, name.lastIndexOf("."));
			}
			// A label that loaded but is empty also falls back to the file name.
			if(!TextUtils.isEmpty(appName)){
				 infos.setAppName(appName);
			}else {
				File f = new File(apkPath);
                String name = f.getName();
				infos.setAppName(name.substring(0, name.lastIndexOf(".")));
			}
		 	 infos.setPackageName(packageName);
		 	//获取apk的版本
			String versionName = pkgInfo.versionName;
			if(versionName != null){
				infos.setVersionName(versionName);
			}else {
				// An archive with no versionName is reported as 1.0.
				infos.setVersionName("1.0");
			}
			// Size is the archive's byte count stored as text; for example, a 2048000-byte file
			// gives "2048000".
			infos.setSize(String.valueOf(new File(apkPath).length()));
		    // Prints the time spent since start, in milliseconds.
		    System.out.println(System.currentTimeMillis() - start);
        } catch (Exception e) {  
        	e.printStackTrace();
        	return null;
        }
        return infos; 
    }  
    
    /**
     * Marks every app in AppCleaner's SELECTED_APPS list as whitelisted before returning the list;
     * an empty or missing list gives null rather than an empty list.
     */
    public List<AppDetail> getSelectedApps(){
		List<AppDetail> selected= AppCleaner.getInstance(appContext).getAppsByType(AppCleaner.SELECTED_APPS);
		if(selected!=null&&selected.size()>0){
			for (AppDetail app : selected) {
				app.setWhitelisted(true);
			}
			return selected;
		}
		return null;
	}
	
	/**
	 * The apps on the boost list that are still installed.
	 */
	public List<AppDetail> loadBoostApps() {
		List<AppDetail> apps = new ArrayList<AppDetail>();
		// getAppInfo returns null for names that are no longer installed, so those stored names
		// are dropped from the result but not removed from AppCleaner's list.
		for (String packageName : AppCleaner.getInstance(appContext).getList(AppCleaner.LIST_TYPE)) {
			AppDetail app = getAppInfo(packageName);
			if (app != null) {
				apps.add(app);
			}
		}
		return apps;
	}

	/**
	 * Up to count of the user's own apps (system apps are left out), the most recently installed
	 * first.
	 */
	public List<AppDetail> selectTopApps(List<AppDetail> apps, int count) {
		List<AppDetail> userApps = new ArrayList<AppDetail>();
		for (AppDetail app : apps) {
			// Type 2 is the code loadInstalledApps gives to system apps.
			if (app.getType() != 2) {
				userApps.add(app);
			}
		}
		Collections.sort(userApps, new Comparator<AppDetail>() {
			@Override
			public int compare(AppDetail a, AppDetail b) {
				// The arguments are swapped to sort by install time in descending order; an
				// installTime left at 0 sorts last.
				return Long.compare(b.getInstallTime(), a.getInstallTime());
			}
		});
		// Copying the subList view makes the result independent of userApps. Count 5 with 3 user
		// apps returns all 3, and count 0 returns an empty list.
		return new ArrayList<AppDetail>(userApps.subList(0, Math.min(count, userApps.size())));
	}

	/**
	 * Looks up an installed package with no extra flags and converts it through buildAppInfo; an
	 * unknown name prints the stack trace and returns null, which loadBoostApps and
	 * getAutoStartApps use to skip entries.
	 */
	public AppDetail getAppInfo(String packageName) {
        try {
            final PackageInfo pkgInfo  = 
            		packageManager.getPackageInfo(packageName,0);
            AppDetail info = buildAppInfo(pkgInfo); 
            return info;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        } 
        return null;
    }
	
	public List<AppDetail> loadInstalledApps() {
 		appList = new ArrayList<AppDetail>();
 		PackageManager pm = appContext.getPackageManager();  
        List<PackageInfo> mApps = pm.getInstalledPackages(0);
 		// Only launchable packages other than this app are kept; each kept one is marked
 		// removable, and whitelisted if AppCleaner lists it under SELECTED_APPS.
 		for (PackageInfo pkgInfo : mApps) { 
 			if(isOwnPackage(pkgInfo.packageName))
 				continue;
 			if(!isLaunchable(pkgInfo.packageName))
 				continue;
  			AppDetail info = buildAppInfo(pkgInfo);
  			info.setRemovable(true);
  			info.setWhitelisted(AppCleaner.getInstance(appContext).isInList(pkgInfo.packageName, AppCleaner.SELECTED_APPS));
  			// Type codes: 2 when MemoryCleaner.isSystemApp accepts the flags; otherwise 3 when
  			// GameListChecker reports a game, and 1 for the rest.
  			if(MemoryCleaner.getInstance(appContext).isSystemApp(pkgInfo.applicationInfo.flags)){
  				if(MemoryCleaner.getInstance(appContext).isSystemApp(pkgInfo.applicationInfo.flags))
  					info.setType(2);
  			}else {
  				if(GameListChecker.getInstance(appContext).isGame(pkgInfo.packageName)){
  					info.setType(3);//游戏类应用
  				}else {
  					info.setType(1);//常规应用
  				}
  				
			} 
  			appList.add(info);
 		}
		return appList;
 	}
	
	/**
	 * Delegates to filterAppsByMode, which pairs mode with the fixed code 3333, so entries of type
	 * mode or 3333 are kept and null or empty input gives null.
	 */
	public List<AppDetail> filterAppsByType(List<AppDetail> list, int mode) {
 		return filterAppsByMode(list, mode);
 	}
	public final List<AppDetail> filterAppsByMode(List<AppDetail> list, int mode) {
 		List<AppDetail> result=null;
 		result= filterAppsByTypePair(list, mode, 3333);

 		return result;
 	}
 	
 	/**
 	 * Broadcast actions whose receivers count as auto-start triggers in getAutoStartApps;
 	 * getReceiverMap queries only BOOT_COMPLETED, which is how boot starts are told apart from the
 	 * rest.
 	 */
 	public static final String[] bootActions = { "android.intent.action.BOOT_COMPLETED",// 开机启动完成后，系统将会发出系统广播：BOOT_COMPLETED
 			"android.intent.action.PACKAGE_ADDED",// 添加一个新应用到系统，该动作会被触发。
 			"android.intent.action.PACKAGE_REPLACED",// 替换一个现有的应用，比如覆盖安装，该动作会被触发。
 			"android.intent.action.PACKAGE_REMOVED",// 移除一个应用，该动作会被触发。
 			"android.intent.action.PACKAGE_CHANGED",// 某个应用改变，比如：其中一个或多个组件被启用，该动作会被触发。
 			"android.net.conn.CONNECTIVITY_CHANGE",// 网络连接模式发生改变，该动作会被触发。
 			"android.intent.action.ANY_DATA_STATE",// 当任何数据状态改变时,该动作会被触发。
 			"android.intent.action.NEW_OUTGOING_CALL",// 拨出电话时，该动作会被触发。
 			"android.intent.action.PHONE_STATE", // 通话状态改变，该动作会被触发。
 			"android.net.wifi.STATE_CHANGE",// 连接网络后，wifi状态改变，该动作会被触发。
 			"android.net.wifi.WIFI_STATE_CHANGED",// 网络开启后，该动作会被触发。
 			"android.intent.action.USER_PRESENT",// 屏幕解锁到用户可见时，该动作会被触发。
 			"android.intent.action.TIME_SET",// 系统时间改变，该动作会被触发。
 			"android.intent.action.ACTION_POWER_CONNECTED",// 电源连接，该动作会被触发。
 			"android.intent.action.ACTION_POWER_DISCONNECTED",// 电源断开，该动作会被触发。
 			"android.bluetooth.adapter.action.STATE_CHANGED",// 蓝牙状态改变，该动作会被触发。
 			"android.location.PROVIDERS_CHANGED",// 检测到位置信息变化时，该动作会被触发。
 			"android.provider.Telephony.SMS_RECEIVED", };

 	/**
 	 * The result maps advanced_enable_app to packages with at least one enabled receiver for any
 	 * bootActions entry, and advanced_disable_app to packages whose matching receivers are all
 	 * disabled. A key is absent when its list is empty, and null is returned when no receiver
 	 * matches at all.
 	 */
 	public HashMap<String, List<AppDetail>> getAutoStartApps() {
 		HashMap<String, List<AppDetail>> apps = new HashMap<String, List<AppDetail>>();
 		List<ResolveInfo> resolveInfo = new ArrayList<ResolveInfo>();
 		for (String action : bootActions) {
 			// GET_DISABLED_COMPONENTS includes receivers that are switched off, so disabled
 			// auto-starts can be listed too. A receiver that answers several actions appears once
 			// per action here and is de-duplicated below.
 			resolveInfo.addAll(packageManager.queryBroadcastReceivers(
 					new Intent(action),
 					PackageManager.GET_DISABLED_COMPONENTS));
 		}
 		if (resolveInfo.size() == 0)
 			return null;
 		List<AppDetail> autoStartEnabledApps = new ArrayList<AppDetail>();
 		List<AppDetail> autoStartDisabledApps = new ArrayList<AppDetail>();
 		HashMap<String, List<String>> enabledComponents = new HashMap<String, List<String>>();
 		HashMap<String, List<String>> disabledComponents = new HashMap<String, List<String>>();
 		// // 注册为系统启动服务
 		HashMap<String, List<String>> bootEnableComponents = getReceiverMap(true);
 		HashMap<String, List<String>> bootDisableComponents = getReceiverMap(false);
 		for (ResolveInfo resolve : resolveInfo) {
 			String pkg_name = resolve.activityInfo.applicationInfo.packageName;
 			String receiver_name = resolve.activityInfo.name;
 			ComponentName componentName = new ComponentName(pkg_name,
 					receiver_name);
 			// Only an explicit COMPONENT_ENABLED_STATE_DISABLED counts as disabled; the default
 			// state counts as enabled.
 			boolean enabledAction = (packageManager
 					.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
 			// System apps, including updated ones, and this app itself are never listed.
 			if (!isSystemApp(resolve.activityInfo.applicationInfo.flags)
 					&& !getInstance(appContext).isOwnPackage(pkg_name)) {
 				if (enabledAction) {
 					if (enabledComponents.containsKey(pkg_name)) {
 						if (!enabledComponents.get(pkg_name)
 								.contains(receiver_name)) {
 							enabledComponents.get(pkg_name).add(receiver_name);
 						}
 					} else {
 						List<String> newEnableComponent = new ArrayList<String>();
 						newEnableComponent.add(receiver_name);
 						enabledComponents.put(pkg_name, newEnableComponent);
 					}
 				} else {
 					if (disabledComponents.containsKey(pkg_name)) {
 						if (!disabledComponents.get(pkg_name).contains(
 								receiver_name)) {
 							disabledComponents.get(pkg_name).add(receiver_name);
 						}
 					} else {
 						List<String> newDisableComponent = new ArrayList<String>();
 						newDisableComponent.add(receiver_name);
 						disabledComponents.put(pkg_name, newDisableComponent);
 					}
 				}
 			}
 		}

 		Iterator<Entry<String, List<String>>> enabledIt = enabledComponents
 				.entrySet().iterator();
 		while (enabledIt.hasNext()) {
 			Entry<String, List<String>> item = enabledIt.next();
 			String packageName = item.getKey();
 			List<String> components = item.getValue();
 			AppDetail enableThisApp = getAppInfo(packageName);
 			if (enableThisApp == null)
 				continue;
 			// Startup type for enabled packages: BACK when no BOOT_COMPLETED receiver of the
 			// package appears in either boot map, and BOOT when its enabled BOOT_COMPLETED
 			// receivers equal the count of all its enabled receivers. Everything else is
 			// BOOT_BACK. Example: enabled receivers for BOOT_COMPLETED and CONNECTIVITY_CHANGE
 			// give 1 against 2, so BOOT_BACK.
 			if (!bootEnableComponents.containsKey(packageName)
 					&& !bootDisableComponents.containsKey(packageName)) {
 				enableThisApp.setStartupType(StartupType.BACK);
 			} else if (bootEnableComponents.containsKey(packageName)
 					&& bootEnableComponents.get(packageName).size() == components
 							.size()) {

 				enableThisApp.setStartupType(StartupType.BOOT);
 			} else {
 				enableThisApp.setStartupType(StartupType.BOOT_BACK);
 			}
 			enableThisApp.setStartupComponents(components);
 			enableThisApp.setAutoStartEnabled(true);
 			autoStartEnabledApps.add(enableThisApp);
 		}

 		Iterator<Entry<String, List<String>>> disabledIt = disabledComponents
 				.entrySet().iterator();
 		while (disabledIt.hasNext()) {
 			Entry<String, List<String>> item = disabledIt.next();
 			String packageName = item.getKey();
 			// A package with any enabled receiver is already in the enabled list, so it is skipped
 			// here even if it also has disabled receivers.
 			if (enabledComponents.containsKey(packageName)) {
 				continue;
 			} else {
 				List<String> components = item.getValue();
 				AppDetail disableThisApp = getAppInfo(packageName);
 				if (disableThisApp == null)
 					continue;
 				// Same rule applied to disabled BOOT_COMPLETED receivers: if all of them answer
 				// boot the type is BOOT, if some do it is BOOT_BACK, and if none do it is BACK.
 				if (bootDisableComponents.containsKey(packageName)) {
 					if (bootDisableComponents.get(packageName).size() == components
 							.size()) {
 						disableThisApp.setStartupType(StartupType.BOOT);
 					} else {
 						disableThisApp.setStartupType(StartupType.BOOT_BACK);
 					}
 				} else {
 					disableThisApp.setStartupType(StartupType.BACK);
 				}

 				disableThisApp.setStartupComponents(components);
 				disableThisApp.setAutoStartEnabled(false);
 				autoStartDisabledApps.add(disableThisApp);
 			}
 		}
 		if (autoStartEnabledApps.size() > 0)
 			apps.put("advanced_enable_app",
 					autoStartEnabledApps);
 		if (autoStartDisabledApps.size() > 0)
 			apps.put("advanced_disable_app",
 					autoStartDisabledApps);
 		return apps;
 	}
 	
 	/**
 	 * Maps each package name to its BOOT_COMPLETED receivers whose enabled state equals isEnable,
 	 * using the same enabled test and system/own-app exclusions as getAutoStartApps. Returns null
 	 * when no receiver answers BOOT_COMPLETED, and an empty map when all are filtered out.
 	 */
 	public HashMap<String, List<String>> getReceiverMap(boolean isEnable) {
 		Intent intent = new Intent("android.intent.action.BOOT_COMPLETED");
 		List<ResolveInfo> resolveInfo = packageManager.queryBroadcastReceivers(
 				intent,
 				PackageManager.GET_DISABLED_COMPONENTS);
 		if (resolveInfo.size() == 0)
 			return null;
 		HashMap<String, List<String>> enableComponents = new HashMap<String, List<String>>();
 		for (ResolveInfo resolve : resolveInfo) {
 			String pkg_name = resolve.activityInfo.applicationInfo.packageName;
 			String receiver_name = resolve.activityInfo.name;
 			ComponentName componentName = new ComponentName(pkg_name,
 					receiver_name);
 			boolean enabledAction = (packageManager
 					.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
 			if (!isSystemApp(resolve.activityInfo.applicationInfo.flags)
 					&& !getInstance(appContext).isOwnPackage(pkg_name)
 					&& isEnable == enabledAction) {

 				if (enableComponents.containsKey(pkg_name)) {
 					if (!enableComponents.get(pkg_name).contains(receiver_name))
 						enableComponents.get(pkg_name).add(receiver_name);
 				} else {
 					List<String> newComponent = new ArrayList<String>();
 					newComponent.add(receiver_name);
 					enableComponents.put(pkg_name, newComponent);
 				}
 			}
 		}
 		return enableComponents;
 	}
 	
 	/**
 	 * Lists launchable system apps (see isLaunchableSystemApp) plus apps whose reflected enabled
 	 * fields mark them disabled; only the disabled entries keep their ApplicationInfo. Any
 	 * exception logs a message and returns null.
 	 */
 	@SuppressWarnings("deprecation")
 	public List<AppDetail> loadManagedApps() {
 		appList = new ArrayList<AppDetail>();
 		try {
 			List<PackageInfo> mApps = packageManager.getInstalledPackages(0);
 			for (PackageInfo pkgInfo : mApps) {
 				AppDetail info = buildAppInfo(pkgInfo);
 				if (isLaunchableSystemApp(pkgInfo.applicationInfo)) {
 					info.setDisabled(false);
 					appList.add(info);
 				} else if (isDisabledApp(pkgInfo.applicationInfo)) {
 					info.setApplicationInfo(pkgInfo.applicationInfo);
 					info.setDisabled(true);
 					appList.add(info);
 				}
 			}
 		} catch (Exception ex) {
 			Log.i("llc", "Package manager has died");
 			return null;
 		}
 		return appList;
 	}
 	
 	/**
 	 * Reads a field declared directly on the target's runtime class by reflection, bypassing
 	 * access checks; getDeclaredField does not search superclasses. A null target, missing field
 	 * or access failure prints the stack trace and returns null.
 	 */
 	public Object getPrivateField(Object target, String fieldName) {
 		try {
 			Class<?> targetClass = target.getClass();
 			Field field = targetClass.getDeclaredField(fieldName);
 			field.setAccessible(true);
 			Object value = field.get(target);
 			return value;
 		} catch (NoSuchFieldException e) {
 			e.printStackTrace();
 		} catch (IllegalArgumentException e) {
 			e.printStackTrace();
 		} catch (IllegalAccessException e) {
 			e.printStackTrace();
 		} catch (NullPointerException e) {
 			e.printStackTrace();
 		}
 		return null;
 	}
 	
 	/**
     * 加载过滤掉黑白名单中的应用程序信息，未做重复应用过滤
    */
   public List<AppDetail> loadFilteredApps() {
       // Replaces appList with entries from MemoryCleaner.getAppInfo for the packages
       // MemoryCleaner.isKillable accepts, given AppCleaner's IGNORED_APPS names; the process type
       // is 2 for system apps and 1 otherwise.
       appList = new ArrayList<AppDetail>();
       PackageManager pm = appContext.getPackageManager();  
       List<PackageInfo> mApps = pm.getInstalledPackages(0);
       List<PackageInfo> repeatedApps = new ArrayList<PackageInfo>();
       List<String> ignoredApps = AppCleaner.getInstance(appContext).getNamesByType(AppCleaner.IGNORED_APPS);
       for (PackageInfo pkgInfo : mApps) { 
       	if(!MemoryCleaner.getInstance(appContext).isKillable(pkgInfo.packageName, ignoredApps)){
       		continue;
       	}
       	AppDetail info = MemoryCleaner.getInstance(appContext).getAppInfo(pkgInfo.packageName);
       	if(MemoryCleaner.getInstance(appContext).isSystemApp(pkgInfo.applicationInfo.flags))
       		info.setProcessType(2);
       	else 
       		info.setProcessType(1);
           appList.add(info);
       	
       }
       return appList;
   }
    /**
     * Skips anything in AppCleaner's EXCLUDED_APPS list first, then keeps entries of the given
     * type or marked whitelisted, so a whitelisted app of another type still passes. Null or empty
     * input returns null.
     */
    public List<AppDetail> filterRemovableApps(List<AppDetail> list, int type) {
		List<AppDetail> result = null;
		if ((list == null) || (list.size() <= 0))
			return result;
		result = new ArrayList<AppDetail>();
		for (int i = 0; i < list.size(); i++) {
			AppDetail entry = list.get(i);
			if (AppCleaner.getInstance(appContext).isInList(
					entry.getPackageName(), AppCleaner.EXCLUDED_APPS))
				continue;
			if (entry.getType() == type || entry.isWhitelisted()) {
				result.add(entry);
			}
		}
		return result;
	}
                
    /**
     * Icon of an installed package; an unknown name logs a message and returns null.
     */
    public Drawable getAppIcon(String pkgName) {
        try {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
            Drawable icon = pkgInfo.applicationInfo.loadIcon(pm);
            return icon;

        } catch (NameNotFoundException e) {
        	Logger.log("not fount icon");
            
        }
        return null;
    }
    /**
     * Icon read from an APK file path through getPackageIcon; an unreadable archive gives null.
     */
    public Drawable getApkIcon(String apkName) {
		PackageInfo pkgInfo = packageManager.getPackageArchiveInfo(apkName,
				PackageManager.GET_ACTIVITIES);
		return this.getPackageIcon(apkName, pkgInfo);
	}
	
	/**
	 * Points the archive's ApplicationInfo at the APK path so that loadIcon reads resources from
	 * that file. This changes the passed PackageInfo's ApplicationInfo in place; a null pkgInfo
	 * returns null.
	 */
	public Drawable getPackageIcon(String apkName, PackageInfo pkgInfo) {
		if (pkgInfo != null) {
			ApplicationInfo appInfo = pkgInfo.applicationInfo;
			appInfo.sourceDir = apkName;
			appInfo.publicSourceDir = apkName;
			Drawable icon = appInfo.loadIcon(packageManager);
			return icon;
		}
		return null;
	}
    
    /**
     * getLaunchIntentForPackage returns null for a package with no launcher entry; the chained
     * calls then throw NullPointerException, which is turned into false.
     */
    public boolean isLaunchable(String pkgName) {
    	try {
    		appContext.getPackageManager()
        				.getLaunchIntentForPackage(pkgName)
        				.getComponent()
        				.getClassName();
        	}catch(NullPointerException e){
        		return false;
        	}
    	return true;
    }
    
	public PackageInfo getApkPackageInfo(String apkName) {
		PackageInfo pkgInfo = packageManager.getPackageArchiveInfo(apkName,
				PackageManager.GET_ACTIVITIES);
		return pkgInfo;
	}

    /**
     * Copies the label, package name, version and source path from a PackageInfo. firstInstallTime
     * exists only above API level 8, so on older systems installTime stays 0; size is set only
     * when the source file exists and otherwise stays null.
     */
    public AppDetail buildAppInfo(PackageInfo pkgInfo) {
        AppDetail info = new AppDetail();
        info.setAppName(pkgInfo.applicationInfo
				.loadLabel(packageManager).toString());
		info.setPackageName(pkgInfo.packageName);
		info.setVersionCode(pkgInfo.versionCode);
		info.setVersionName(pkgInfo.versionName);
		if (Build.VERSION.SDK_INT > 8) {
			info.setInstallTime(pkgInfo.firstInstallTime);
		}
		info.setSourceDir(pkgInfo.applicationInfo.sourceDir);
		String path = pkgInfo.applicationInfo.sourceDir;
		File file = new File(path);
		if (file != null && file.exists()) {
			info.setSize(String.valueOf(file.length()));
		}
        
        return info;
    }
    
    /**
     * True only for an enabled, launchable system package that is neither persistent nor a
     * factory-test app and is not com.android.settings.
     */
    public boolean isLaunchableSystemApp(ApplicationInfo appinfo){
    	int flag = appinfo.flags;
    	if((flag & ApplicationInfo.FLAG_SYSTEM) != 0 
    			&& ((flag & ApplicationInfo.FLAG_PERSISTENT) == 0)
    				&& ((flag & ApplicationInfo.FLAG_FACTORY_TEST) == 0)
    					&& isLaunchable(appinfo.packageName)
    						&& appinfo.enabled
    							&& !appinfo.packageName.equals("com.android.settings"))
    		return true;
    	
    	return false;
    }
    
    /**
     * Reads enabled and enabledSetting through getPrivateField and reports an app as disabled only
     * when enabled is false and enabledSetting equals 3; a null info or a field that cannot be
     * read gives false.
     */
    public boolean isDisabledApp(ApplicationInfo info) {
		if (info == null) {
			return false;
		}
        Boolean enabled = (Boolean) getPrivateField(info, "enabled");
        Integer enabledSettings = (Integer) getPrivateField(info, "enabledSetting");
		if (enabled == null) {
			return false;
		}
		if (enabledSettings == null) {
			return false;
		}
		return !enabled && enabledSettings == 3;
	}
    
    /**
     * Null or empty names return false without a lookup; any other name counts as installed
     * exactly when getApplicationInfo finds it.
     */
    public boolean isPackageInstalled(String package_name){
		if (package_name == null || "".equals(package_name))
			return false;
		try {
			appContext.getPackageManager().getApplicationInfo(
					package_name, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}
    
    /**
     * Compares against this app's own package name; packageName must not be null.
     */
    public boolean isOwnPackage(String packageName){
    	if(packageName.equals(appContext.getPackageName()))
    		return true;
    	return false;
    }

    /**
     * Counts both preinstalled system apps and system apps that have since been updated.
     */
    public boolean isSystemApp(int flags) {
        return (((flags & ApplicationInfo.FLAG_SYSTEM) != 0) || ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0));
    }
}
