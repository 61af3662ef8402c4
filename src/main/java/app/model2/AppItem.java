/*
 * Wraps an installed application's info, label and icon together with a list position, a checked
 * flag and a sortOrder, so it can be sorted and handled as an AdItem. Sorting uses sortOrder only,
 * while equality and hashing use the package name alone.
 */
package app.model2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import app.nativead.AdItem;
import app.nativead.AdItemUtils;

import java.util.Objects;

public class AppItem implements Comparable<AppItem>, AdItem {
    public int position = -1;
    public long sortOrder;
    public boolean checked = false;
    public ApplicationInfo appInfo;
    public String label;
    public Drawable icon;

    public AppItem() {
    }

    public AppItem(PackageManager pm, ApplicationInfo applicationInfo) {
        this.appInfo = applicationInfo;
        // Concatenating with an empty string converts the CharSequence returned by loadLabel into
        // a String.
        this.label = "" + applicationInfo.loadLabel(pm);
        this.icon = applicationInfo.loadIcon(pm);
    }

    @Override
    public void markRefreshed() {
        this.appInfo = null;
        this.label = "";
        this.icon = null;
        // With -99, a refreshed item sorts ahead of every item whose sortOrder is greater than
        // -99.
        this.sortOrder = -99;
    }

    @Override
    public int compareTo(AppItem other) {
        // Sorts ascending by sortOrder. Two items with equal sortOrder compare as 0 even when
        // their packages differ, so this ordering does not agree with equals.
        return Long.compare(this.sortOrder, other.sortOrder);
    }

    @Override
    public boolean isExpired() {
        return AdItemUtils.hasValidPosition(this);
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int index) {
        this.position = index;
    }

    @Override
    public void setIndex(int position) {
        // Unlike setPosition, which stores the index as is, this delegates to AdItemUtils.reset.
        AdItemUtils.reset(this, position);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppItem)) return false;
        AppItem o = (AppItem) obj;
        // Items are equal when their package names match. Items without appInfo, such as after
        // markRefreshed, are all equal to each other because both sides become null.
        return Objects.equals(o.appInfo == null ? null : o.appInfo.packageName,
                this.appInfo == null ? null : this.appInfo.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appInfo == null ? null : appInfo.packageName);
    }
}
