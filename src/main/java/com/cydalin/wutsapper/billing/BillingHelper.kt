/*
 * Helpers for billing strings: a coupon percent picks one of three offer ids, and a price with
 * exactly one dot keeps its whole part and gets a fraction of 99, so "4.49" becomes "4.99".
 */
package com.cydalin.wutsapper.billing

object BillingHelper {

    fun getCouponOfferId(percent: Int): String {
        return when (percent) {
            20 -> "discount-80"
            30 -> "discount-70"
            else -> "discount-90"
        }
    }

    fun getSkuListByType(hadBuyType: Int, isUserCenter: Boolean = false): ArrayList<String> {
        val skuSubListLong = arrayListOf<String>()

        return skuSubListLong
    }

    fun formatPriceTo99(originPrice: String): String {
        val priceList = originPrice.split(".")
        return if (priceList.size == 2) {
            "${priceList[0]}.99"
        } else {
            originPrice
        }
    }
}
