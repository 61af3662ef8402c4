/*
 * Holds a promotional event configuration, which is parsed once from JSON cached in
 * SharedPreferences, and answers queries about the alert SKU, its discount and its prices. The
 * constructor reads the cache into mEventBean, and each getter reads that bean and falls back to a
 * default when the bean or its nested parts are absent. Alert prices follow a separate path:
 * updateAlertSkuPrice stores them, and the private getPrice and getOriginalPrice read them back
 * with fixed default strings. getInstance keeps one instance per process.
 */
package com.cydalin.wutsapper.billing.event

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.alibaba.fastjson.JSON
import com.cydalin.wutsapper.billing.event.EventBean.ABTestInfo
import com.cydalin.wutsapper.billing.event.EventBean.NewVersionBean
import com.cydalin.wutsapper.billing.event.EventBean.SkuBean
import com.cydalin.wutsapper.billing.event.EventBean.SkuInfo

class EventManager(private val context: Context) {
    companion object {
        private const val CACHE_NAME = "event_cache_name"
        private const val CACHE_KEY = "event_cache_key"

        private const val ALERT_PRICE_ORIGINAL = "alert_price_original"
        private const val ALERT_PRICE = "alert_price"

        private const val SHOW_COUNT = "show_count"

        const val TAG = "Event_Manager"

        private var mInstance: EventManager? = null

        /**
         * Synchronized, so concurrent first calls build only one instance; the context from the
         * first call is kept, and later contexts are ignored.
         */
        @Synchronized
        fun getInstance(context: Context): EventManager {
            if (mInstance == null) {
                mInstance = EventManager(context)
            }
            return mInstance!!
        }
    }

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)
    private var eventDialogFragment: EventDialogFragment? = null
    private var mEventBean: EventBean? = null

    var billServiceSupport: Boolean = true

    /**
     * A missing or empty cache leaves mEventBean null, so every getter returns its fallback. A
     * fastjson parse error is not caught here and propagates out of the constructor and
     * getInstance.
     */
    init {
        // 初始化时读取缓存时的数据
        val str = sharedPreferences.getString(CACHE_KEY, "")
        if (!str.isNullOrEmpty()) {
            mEventBean = JSON.parseObject(str, EventBean::class.java)
        }
    }

    private fun getCacheImagePath(): String {
        return ""
    }

    private fun getSkuInfo(skuBean: SkuBean?, subscriptionPeriod: Int): SkuInfo? {
        return null
    }

    /**
     * Without a cached bean or SKU info, the result is a fresh SkuInfo with an empty sku and
     * sku_off 0.35, so callers never receive null.
     */
    fun getYearSku(): SkuInfo {
        mEventBean?.let {
            getSkuInfo(it.buy, 0)?.let { itBean ->
                return itBean
            }
        }
        return SkuInfo().apply {
            sku = ""
            sku_off = 0.35
        }
    }

    fun getAbTestInfo(): ABTestInfo? {
        return null
    }

    fun getAbTest2Info(): ABTestInfo? {
        return null
    }

    fun getAbTest3Info(): ABTestInfo? {
        return null
    }

    fun getAbTest5Info(): ABTestInfo? {
        return null
    }

    fun showEventDialog(manager: FragmentManager) {
    }

    fun loadEventDialog() {
    }

    /**
     * A zero sku_off counts as no discount. For example, 0.0 becomes 1.0 and 0.8 stays 0.8, while
     * a missing bean or alert also yields 1.0.
     */
    fun getAlertSkuOff(): Double {
        var result = 1.0
        mEventBean?.let {
            it.alert?.let { itAlert ->
                result = if (itAlert.sku_off == 0.0) 1.0 else itAlert.sku_off
            }
        }
        return result
    }

    /**
     * Returns an empty string when there is no bean or no alert section.
     */
    fun getAlertSku(): String {
        var result = ""
        mEventBean?.let {
            it.alert?.let { itAlert ->
                result = itAlert.sku
            }
        }
        return result
    }

    fun getAlertUrl(): String {
        var result = ""
        return result
    }

    fun downloadEventImage() {
    }

    /**
     * Two separate editors are used, and each apply() writes asynchronously and independently of
     * the other.
     */
    fun updateAlertSkuPrice(price: String, priceOriginal: String) {
        sharedPreferences.edit()
            .putString(ALERT_PRICE, price)
            .apply()
        sharedPreferences.edit()
            .putString(ALERT_PRICE_ORIGINAL, priceOriginal)
            .apply()
    }

    private fun getPrice(): String {
        val priceLocale = sharedPreferences.getString(ALERT_PRICE, "")
        // TextUtils.isEmpty is true for null as well, so the !! below cannot throw, and a missing
        // or empty stored price yields "$14.99".
        if (!TextUtils.isEmpty(priceLocale)) {
            return priceLocale!!
        }
        return "$14.99"
    }

    private fun getOriginalPrice(): String {
        val priceLocaleOriginal = sharedPreferences.getString(ALERT_PRICE_ORIGINAL, "")
        // Same pattern as getPrice, with "$29.98" as the default when nothing has been stored.
        if (!TextUtils.isEmpty(priceLocaleOriginal)) {
            return priceLocaleOriginal!!
        }
        return "$29.98"
    }

    /**
     * Does nothing when no dialog fragment is held.
     */
    fun reloadUrl() {
        eventDialogFragment?.reloadUrl()
    }

    fun getNewVersionInfo(): NewVersionBean? {
        // The safe-call chain returns null as soon as any level (bean, activity, new_alert) is
        // missing.
        return mEventBean?.activity?.new_alert?.new_version
    }

    fun updateFirebaseToken(firebaseToken: String, fromUser: Boolean) {
    }

    fun updateConfig(callback: (Boolean) -> Unit) {
    }
}
