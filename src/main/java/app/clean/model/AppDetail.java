/*
 * Per-app record that adds memory, process, startup and UI selection state to AppEntry's package
 * details. AppManager fills it while loading installed apps, APKs and auto-start receivers, and
 * callers read and toggle the flags through its accessors; every field is also public.
 */
package app.clean.model;

import android.content.pm.ApplicationInfo;

import java.io.Serializable;
import java.util.List;

public class AppDetail extends AppEntry  implements Serializable{
	public double memory;// 内存大小
	/**
	 * Kept only for apps that loadManagedApps finds disabled.
	 */
	public ApplicationInfo applicationInfo;
	/**
	 * Backs isDisabled and setDisabled; loadManagedApps sets it true for disabled apps and false
	 * for launchable system apps.
	 */
	public boolean applicationInfo2;
	public int processType;
	/**
	 * Receiver class names that getAutoStartApps found for this package.
	 */
	public List<String> startupComponents;
	public List<Integer> pids;
	public List<String> processNames;
	public boolean autoStartEnabled;
	public boolean whitelisted;
	public boolean removable;
	public boolean ignored;
	public boolean running;
	public boolean checked=false;
	public boolean forceStopped = false;
	/**
	 * BOOT, BACK or BOOT_BACK, as chosen in getAutoStartApps.
	 */
	public StartupType startupType;
	public boolean pinned=false;
	public boolean notified=false;
	public boolean checkedForStartup=false;
	public boolean isIgnored() {
		return ignored;
	}

	public boolean isDisabled() {
		return applicationInfo2;
	}

	public boolean isAutoStartEnabled() {
		return autoStartEnabled;
	}

	public boolean isWhitelisted() {
		return whitelisted;
	}

	/**
	 * Returns a boxed Boolean, which is never null because the field is a primitive.
	 */
	public Boolean getRemovable() {
		return removable;
	}

	public boolean isForceStopped() {
		return forceStopped;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isRunning() {
		return running;
	}

	public void setIgnored(boolean ignored) {
		this.ignored = ignored;
	}

	public void setDisabled(boolean disabled) {
		this.applicationInfo2 = disabled;
	}

	public void setAutoStartEnabled(boolean autoStartEnabled) {
		this.autoStartEnabled = autoStartEnabled;
	}

	public void setWhitelisted(boolean whitelisted) {
		this.whitelisted = whitelisted;
	}

	public void setRemovable(boolean removable) {
		this.removable = removable;
	}

	public void setForceStopped(boolean forceStopped) {
		this.forceStopped = forceStopped;
	}

	public void setMemory(double memory) {
		this.memory = memory;
	}

	public void setPids(List<Integer> pIds) {
		this.pids = pIds;
	}

	public void setProcessNames(List<String> processNames) {
		this.processNames = processNames;
	}

	public void setProcessType(int processType) {
		this.processType = processType;
	}

	public void setStartupComponents(List<String> startupComponents) {
		this.startupComponents = startupComponents;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}
    
	public void setStartupType(StartupType startupType) {
		this.startupType = startupType;
	}
	@Override
	public String toString() {
		// Labels the text ProcessInfo and shows the name, package and process fields.
		return "ProcessInfo [appName=" + this.getAppName() +  ", memory=" + memory
				+ ", packageName=" + this.getPackageName() + ", processName="
				+ processNames + ", pid=" + pids + ", processType="
				+ processType + "]";
	}

	public double getMemory() {
		return memory;
	}

	/**
	 * Another name for getPackageName.
	 */
	public String getPackageId() {
		return this.getPackageName();
	}

	public int getProcessType() {
		return processType;
	}

	public List<String> getStartupComponents() {
		return startupComponents;
	}

	public StartupType getStartupType() {
		return startupType;
	}

	public void setApplicationInfo(ApplicationInfo applicationInfo) {
		this.applicationInfo = applicationInfo;
	}

	/**
	 * True for a non-null, non-empty package name.
	 */
	public boolean hasPackageName() {
		String pkg = this.getPackageName();
		return ((pkg != null) && (pkg.length() > 0));
	}

	public enum StartupType {
		BOOT, BACK, BOOT_BACK
	}
}
