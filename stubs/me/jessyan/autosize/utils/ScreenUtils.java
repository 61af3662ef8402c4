/*
 * Stands for ScreenUtils of the AndroidAutoSize library (me.jessyan.autosize), which no Maven
 * registry here serves: the screen size and the navigation bar's height that the input screens
 * use to tell the soft keyboard apart from the navigation bar.
 */
package me.jessyan.autosize.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {

    /** Width and height of the whole screen in pixels, the system bars included. */
    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return new int[]{size.x, size.y};
    }

    /** The navigation bar's height in pixels as the system declares it, 0 where it declares none. */
    public static int getHeightOfNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
