package com.cydalin.billing.product

/**
 * Reads what a store product id stands for.
 */
object ProductUtil {

    /** A weekly subscription is one of the week_ products. */
    fun isWeekProductId(productId: String?): Boolean =
        ProductSkuId.values().any { it.name.startsWith("week_") && it.productId == productId }
}
