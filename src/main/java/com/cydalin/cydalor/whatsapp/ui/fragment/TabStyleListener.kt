/*
 * Bolds the title of a tab's custom view when the tab is selected and sets it back to normal
 * weight when the tab loses selection; reselection does nothing. It finds tv_title_child inside
 * the custom tab views that ChatMainFragment.setupTabs installs, and it catches and prints any
 * failure, such as a null tab.
 */
package com.cydalin.cydalor.whatsapp.ui.fragment

import android.graphics.Typeface
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.cydalin.drfoneapp.R

class TabStyleListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        try {
            val customTab = tab!!.customView
            val tabTextView = customTab?.findViewById<TextView>(R.id.tv_title_child)
            if (tabTextView != null) {
                tabTextView.setTypeface(null, Typeface.BOLD)
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        try {
            val customTab = tab!!.customView
            val tabTextView = customTab?.findViewById<TextView>(R.id.tv_title_child)
            if (tabTextView != null) {
                tabTextView.setTypeface(null, Typeface.NORMAL)
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
