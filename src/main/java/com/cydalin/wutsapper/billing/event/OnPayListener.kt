/*
 * Payment-flow callbacks; outRetryNum accepts a null Purchase, and onHandleCode gets an integer
 * code.
 */
package com.cydalin.wutsapper.billing.event

import com.android.billingclient.api.Purchase

interface OnPayListener {
    fun onFinishPay()
    fun onPostPayInfo()
    fun outRetryNum(purchase: Purchase?)
    fun onHandleCode(responseCode: Int)
}
