/*
 * Singleton object grouping upload entry points for buy and add dialogs: one takes a SKU string
 * and four take a show flag.
 */
package com.cydalin.wutsapper.billing

object BillingDataUploadUtil {

    fun dialogBuyFromUserCenterUpload(sku: String) {

    }

    fun dialogBuyFromWbUpload(show: Boolean) {

    }

    fun dialogBuyFromWaUpload(show: Boolean) {

    }

    fun dialogAddFromWbUpload(show: Boolean) {

    }

    fun dialogAddFromWaUpload(show: Boolean) {

    }
}
