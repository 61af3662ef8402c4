/*
 * Decides whether a software navigation bar is present, with hasNavigationBar as the entry point.
 * It first checks for the system bar-height resource, then rules out certain device and settings
 * states. Finally it compares the display's real size with the size available to the app. The
 * private helpers read display metrics and system settings keys.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import com.gyf.immersionbar.ImmersionBar

object NavigationBarUtils {

    fun getNavigationBarHeight(context: Context): Int {
        val resources: Resources = context.getResources()
        // getIdentifier returns 0 when the system defines no such dimen, which gives a height of 0
        // here.
        val resourceId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    fun hasNavigationBar(context: Context): Boolean {
        val insts: DeviceBrand = DeviceBrand.instance
        if (getNavigationBarHeight(context) != 0) {
            // A minimized bar on a device DeviceBrand reports as Huawei, or gesture navigation on
            // one it reports as Vivo, counts as no bar even though the height resource exists.
            if (insts.isHuawei() && isNavigationBarMinimized(context) || insts.isVivo() && isGestureNavigationOn(context)) {
                return false
            }
            return isNavigationBarHidden(context)
        }
        return false
    }

    /**
     * 最大尺寸-当前应用可以使用的最大尺寸 如果 最大尺寸小于当前尺寸，就会隐藏虚拟按键
     */
    private fun isNavigationBarHidden(context: Context): Boolean {
        val windowService: WindowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowService.getDefaultDisplay()

        // 获得屏幕实际尺寸
        val outMetrics = DisplayMetrics()
        // Below API 17 outMetrics is never filled, so the size checks below compare against its
        // unset fields.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(outMetrics)
        }

        // 获得当前应用可以使用的最大尺寸
        val outMetrics2 = DisplayMetrics()
        // Example in portrait: app height 2160 plus status bar 80 gives 2240, within a real height
        // of 2340, so the check passes and the difference 2340 - 2160 later returns true; with app
        // height 2280 the sum 2360 exceeds 2340 and false is returned.
        display.getMetrics(outMetrics2)

        // 竖屏
        if (outMetrics2.heightPixels > outMetrics2.widthPixels) {
            // 可用高度加上状态栏高度
            val height: Int = outMetrics2.heightPixels + ImmersionBar
                .getStatusBarHeight(context)
            // 高度被截短
            if (height > outMetrics.heightPixels) {
                return false
            }
        }
        // 横屏
        else {
            val width: Int = outMetrics2.widthPixels + ImmersionBar
                .getStatusBarHeight(context)
            // 宽度被截短
            if (width > outMetrics.widthPixels) {
                return false
            }
        }

        // 处理以下手机：表现为实际大小比可显示大小大些，可以是同一方向（横向形式下比纵向显示大很多）；也可以是各种方向都比显示大一小些
        if (outMetrics.widthPixels - outMetrics2.widthPixels > 0 ||
            outMetrics.heightPixels - outMetrics2.heightPixels > 0
        ) {
            // Reached only when the app area plus status bar fits the real size; any leftover real
            // width or height is taken as room occupied by the bar.
            return true
        }
        return false
    }

    /**
     * 导航栏是否被设置为最小化
     */
    private fun isNavigationBarMinimized(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the flag is read from Settings.Global, before that from Settings.System;
            // a missing key defaults to 0, meaning not minimized.
            return (Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0) != 0)
        }
        return (Settings.System.getInt(context.getContentResolver(), "navigationbar_is_min", 0) != 0)
    }

    /**
     * 是否开启了手势导航
     */
    private fun isGestureNavigationOn(context: Context): Boolean {
        // A missing key yields 0, so gesture navigation is treated as off.
        val mode = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0)
        return mode != 0
    }

}
