/*
 * An installed-app entry for a list that can also act as a native-ad placeholder. Equality and
 * hashing use the package name, and ordering uses clickTime in ascending order. The ad methods
 * delegate to NativeAdHelper, and initAsAdInstance clears the app data to turn the entry into a
 * placeholder.
 */
package com.cydalin.common.bean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import lib.shared.common.ads.NativeAdHelper;
import lib.shared.common.ads.NativeAdItem;

import java.util.Objects;

public class AppsInfo implements Comparable<AppsInfo>, NativeAdItem {

    public ApplicationInfo appInfo;
    public Drawable drawable;
    public String titleName;
    public long clickTime;

    public boolean isChecked = false;

    // NativeAdItem variables
    public int nativeAdPosition = -1;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppsInfo)) return false;
        // Two entries are equal when their package names match, whatever their labels, icons or
        // click times.
        return ((AppsInfo) o).appInfo.packageName.equals(appInfo.packageName);
    }

    public AppsInfo(PackageManager pm, ApplicationInfo info) {
        this.appInfo = info;
        // Concatenating with an empty string turns the CharSequence label into a String.
        titleName = info.loadLabel(pm) + "";
        drawable = info.loadIcon(pm);
    }

    public AppsInfo() {
        //Empty constructor
    }

    @Override
    public int hashCode() {
        // equals compares package names, so the hash must too
        return Objects.hash(appInfo == null ? null : appInfo.packageName);
    }

    @Override
    public int compareTo(AppsInfo other) {
        // Sorting puts the oldest clicks first; a placeholder's -99 sorts before any entry with a
        // click time of zero or more.
        return Long.compare(this.clickTime, other.clickTime);
    }

    @Override
    public int getNativeAdPosition() {
        return nativeAdPosition;
    }

    @Override
    public void setNativeAdPosition(int position) {
        this.nativeAdPosition = position;
    }

    @Override
    public void init2adInstance(int position) {
        NativeAdHelper.init2adInstance(this, position);
    }

    @Override
    public boolean isNativeAd() {
        return NativeAdHelper.isNativeAd(this);
    }

    @Override
    public void initAsAdInstance() {
        // Clearing appInfo leaves hashCode to hash a null package name.
        appInfo = null;
        titleName = "";
        drawable = null;
        clickTime = -99;
    }
}
