package helper

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/**
 * Status bar of the full-screen guides: both system bars transparent over the guide's own
 * background, with dark status icons.
 */
class StatusBarHelper {
    companion object {
        @JvmStatic
        fun setup(activity: Activity) {
            ImmersionBar.with(activity)
                .transparentStatusBar()
                .transparentNavigationBar()
                .statusBarDarkFont(true)
                .init()
        }
    }
}
