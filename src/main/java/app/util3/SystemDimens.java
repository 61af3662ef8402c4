/*
 * Looks up framework dimensions by name through the static resources field, which must be set
 * before any call. The status bar height is cached in slot 0 of a four-slot cache where -1 means
 * not yet read.
 */
package app.util3;

import android.content.res.Resources;

/**
 * @Description: 系统dimens
 */
public class SystemDimens {

	public static Resources resources;

	public static int dimenCache[] = new int[]{-1, -1, -1, -1};

	/**
	 * 获得系统dimens
	 * @param name
	 * @return
	 */
	public static int getDimensionByName(String name) {
		int identifier = resources.getIdentifier(name, "dimen", "android");
		if (identifier > 0) {
			return resources.getDimensionPixelSize(identifier);
		}
		// A missing resource gives 0, which is then cached like any other value, so the lookup is
		// not retried.
		return 0;
	}

	public static int getCachedDimen(int idx, String key) {
		if (-1 != dimenCache[idx]) {
			return dimenCache[idx];
		}
		return dimenCache[idx] = SystemDimens.getDimensionByName(key);
	}

	/**
	 * 取状态栏的高度
	 * @return
	 */
	public static int getStatusBarHeight() {
		int res = getCachedDimen(0, "status_bar_height");

		return res;
	}

}
