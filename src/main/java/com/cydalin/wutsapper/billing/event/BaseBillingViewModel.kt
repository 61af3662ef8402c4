/*
 * Contract for billing view models: setup, teardown, product loading and purchase by sku.
 */
package com.cydalin.wutsapper.billing.event

import android.app.Activity

abstract class BaseBillingViewModel(activity: Activity) {
    abstract fun create()
    abstract fun destroy()
    abstract fun requestProductData()
    abstract fun purchase(skuType: String)
}
