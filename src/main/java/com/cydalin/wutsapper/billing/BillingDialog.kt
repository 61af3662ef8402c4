/*
 * Concrete purchase dialog on top of BillingBaseDialog. It adds a check for whether add-on offers
 * can be shown and a helper that paints prices with a gradient. Its showPrice only probes
 * SaveUtils.isTransBusiness() and dismisses the dialog if that throws. It also declares the
 * listener interface that the base class reports taps through.
 */
package com.cydalin.wutsapper.billing

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.Layout
import android.text.TextUtils
import android.widget.TextView
import com.android.billingclient.api.ProductDetails
import com.cydalin.wutsapper.billing.event.EventBean
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import java.util.HashMap

class BillingDialog(context: Context) : BillingBaseDialog(context) {

    /**
     * True only when at least one of the three configured yearly ids is empty and the map lacks
     * details for at least one of the two cross-add ids. For example, with all three ids set it
     * returns false even for an empty map.
     */
    private fun canNotShowAddView(skuDetailMap: HashMap<String, ProductDetails?>): Boolean {
        return (TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WA_ADD_WB_GOLD_YEARLY())
                || TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WB_ADD_WA_GOLD_YEARLY())
                || TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY()))
                && (skuDetailMap[AppKeyAndIdConfig.getInstance().getSKU_WA_ADD_WB_GOLD_YEARLY()] == null
                || skuDetailMap[AppKeyAndIdConfig.getInstance().getSKU_WB_ADD_WA_GOLD_YEARLY()] == null)
    }

    /**
     * The gradient runs diagonally to (measured text width + 4dp, textSize + 8dp) and repeats
     * beyond that. Color.parseColor throws IllegalArgumentException on an unparsable colour
     * string.
     */
    private fun setGradientPrice(textView: TextView, startColor: String, endColor: String) {
        val height = textView.paint.textSize + UIUtils.dip2Px(8)
        val width = Layout.getDesiredWidth(textView.text.toString(), textView.paint) + UIUtils.dip2Px(4)
        KLog.d("--------------------$height")
        val gradient = LinearGradient(
            0F, 0F, width, height,
            Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.REPEAT
        )
        textView.paint.shader = gradient
        textView.invalidate()
    }

    private fun showBuyAddOnlyView(
        skuDetailMap: HashMap<String, ProductDetails?>,
        isCombinationPurchase: Boolean
    ) {
    }

    private fun showBuyWbView(skuDetailMap: HashMap<String, ProductDetails?>) {
    }

    private fun showBuyWaView(
        pricePercent: List<PricePercent>,
        skuDetailMap: HashMap<String, ProductDetails?>
    ) {
    }

    private fun showBuyWaAndWbView(skuDetailMap: HashMap<String, ProductDetails?>) {
    }

    override fun showPrice(
        pricePercent: List<PricePercent>,
        skuDetailMap: HashMap<String, ProductDetails>,
        is70Discount: Boolean,
        isMore_12: Boolean,
        binWB: Boolean,
        fromUser: Boolean
    ) {
        // The probe's result is not read; any exception it throws ends in showErrorView, which
        // dismisses the dialog.
        try {
            SaveUtils.isTransBusiness()
        } catch (e: Exception) {
            showErrorView()
        }
    }

    /**
     * 回调按钮监听
     */
    interface OnDialogButtonClickListener {
        fun onFree()
        fun onLogin()
        /**
         * The base dialog's purchase tap passes EventManager's year SKU here.
         */
        fun onBuy(sku: EventBean.SkuInfo)
        fun onCancel()
    }
}
