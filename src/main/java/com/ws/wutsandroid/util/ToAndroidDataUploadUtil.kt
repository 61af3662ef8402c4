/*
 * Reports analytics events through DataAnalyticsUtil.sendEvent. faqClickUpload sends a FAQ click
 * event with the default empty label.
 */
package com.ws.wutsandroid.util

import mt.cydalin.baselibrary.utils.DataAnalyticsUtil

object ToAndroidDataUploadUtil {
    private fun sendEvent(cat: String, act: String, lab: String = "") {
        DataAnalyticsUtil.sendEvent(cat, act, lab)
    }

    fun faqClickUpload() {
        sendEvent("Home_Page_Behaviour", "Click_FAQs")
    }
}
