/*
 * Basic package description that AppDetail extends: name, icon, package, version, install time,
 * size and type code, each with a getter and a setter. AppManager fills it from a PackageInfo or
 * an APK archive.
 */
package app.clean.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppEntry implements Serializable{
	/**
	 * Backs getIcon and setIcon.
	 */
	public Drawable icon2;// 应用程序图标
	public String appName;// 应用程序名称
	public String sourceDir;
	public PermissionKind permission;
	/**
	 * Set by AppManager.loadInstalledApps: 1 for a regular app, 2 for a system app, 3 for a game.
	 */
	public int type;// 应用程序类型
	/**
	 * Byte count as text, for example "2048000"; stays null when buildAppInfo finds no source
	 * file.
	 */
	public String size;
	/**
	 * Milliseconds taken from PackageInfo.firstInstallTime; 0 when never set.
	 */
	public long  installTime;// 应用程序安装时间
	public String  packageName;//包名
	public int versionCode;// 版本号
	public String versionName;// 版本名称
	public Drawable getIcon() {
		return icon2;
	}
	
	public String getAppName() {
		return appName;
	}
	
	public String getSourceDir(){
		return sourceDir;
	}
	
	
	
	public int getType() {
		return type;
	}

	public String getSize() {
		return size;
	}
	
	
	
	public long getInstallTime() {
		return installTime;
	}

	public String getPackageName() {
		return packageName;
	}
	
	
	public PermissionKind getPermission() {
		return permission;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setIcon(Drawable icon) {
		this.icon2 = icon;
	}
	
	public void setAppName(String name){
		this.appName = name;
	}

	
	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}


	public void setType(int type) {
		this.type = type;
	}
	public void setSize(String size){
		this.size = size;
	}

	
	public void setInstallTime(long installTime) {
		this.installTime = installTime;
	}
	
	
	public void setPackageName(String  packageName) {
		this.packageName = packageName;
	}
	

	public void setPermission(PermissionKind permission) {
		this.permission = permission;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public enum PermissionKind{
		CALL_PHONE, SDCARD
	}
}
