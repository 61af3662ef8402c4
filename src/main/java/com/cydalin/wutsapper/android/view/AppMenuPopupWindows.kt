/*
 * Shows a drop-down popup that lets the user pick one of two app targets and reports the pick to
 * the listener given in the constructor. The popup and its content view are built only on the
 * first showPopupWindow call and reused after that. Later calls only refresh the two check icons
 * from SaveUtils.isTransBusinessBoolean() and show the popup again below the anchor. Tapping
 * either row dismisses the popup first and then calls chooseApp(true) or chooseApp(false). Every
 * dismissal, including a touch outside the popup, ends in onDismiss.
 */
package com.cydalin.wutsapper.android.view

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.cydalin.wutsapper.android.R
import mt.cydalin.baselibrary.utils.SaveUtils

class AppMenuPopupWindows(private val onWebMenuClickListener: OnAppMenuClickListener) {
    interface OnAppMenuClickListener {
        fun onDismiss()
        fun chooseApp(isWhatsApp: Boolean)
    }

    private var popupWindow: PopupWindow? = null
    /**
     * Assigned only inside the first-call branch, which is always taken before contentView is read
     * further down.
     */
    private lateinit var contentView: View

    fun showPopupWindow(showView: View) {
        if (popupWindow == null) {
            contentView =
                LayoutInflater.from(showView.context)
                    .inflate(R.layout.popup_window_menu_app_choose, null)
            popupWindow = PopupWindow(
                contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setOnDismissListener {
                }
            }

            popupWindow?.isOutsideTouchable = true
            popupWindow?.isFocusable = true

            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // is visible around the rows.
            popupWindow?.setBackgroundDrawable(ColorDrawable(0))

            contentView.findViewById<LinearLayout>(R.id.viewWhatsApp).setOnClickListener {
                popupWindow?.dismiss()
                onWebMenuClickListener.chooseApp(true)
            }

            contentView.findViewById<LinearLayout>(R.id.viewWhatsAppBs).setOnClickListener {
                popupWindow?.dismiss()
                onWebMenuClickListener.chooseApp(false)
            }

            // This listener replaces the empty one set in the apply block, so every dismissal
            // reaches onDismiss.
            popupWindow?.setOnDismissListener {
                onWebMenuClickListener.onDismiss()
            }
        }
        // Exactly one check icon is visible at a time: when the flag is true, ivWhatsAppChoose is
        // hidden and ivWhatsAppBs shows, and the reverse when it is false. INVISIBLE keeps each
        // icon's space, so the row widths do not change.
        contentView.findViewById<ImageView>(R.id.ivWhatsAppChoose).visibility =
            if (SaveUtils.isTransBusinessBoolean()) View.INVISIBLE else View.VISIBLE
        contentView.findViewById<ImageView>(R.id.ivWhatsAppBs).visibility =
            if (!SaveUtils.isTransBusinessBoolean()) View.INVISIBLE else View.VISIBLE
        popupWindow?.showAsDropDown(showView)
    }
}
