/*
 * Declares a popup holder with a nullable PopupWindow and content view, both starting as null.
 */
package com.cydalin.wutsapper.billing

import android.view.View
import android.widget.PopupWindow

class AddPriceIntroPopupWindows {
    private var popupWindow: PopupWindow? = null
    private var contentView: View? = null

    fun showPopupWindow(showView: View, position: Int) {
    }
}
