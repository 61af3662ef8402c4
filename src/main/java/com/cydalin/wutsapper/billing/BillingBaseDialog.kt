/*
 * Base for a bottom-sheet purchase dialog. Construction builds the Dialog, inflates the binding,
 * wires the buy, close and restore handlers, and fills the price and policy text from
 * BillingManager.MAP_OF_SKU_DETAILS. Buy taps reach a listener only after initListener has been
 * called. Subclasses supply showPrice and may override the open hooks. Restore and back both hide
 * any loading dialog, close this dialog through closeListener and then show the purchase reminder.
 */
package com.cydalin.wutsapper.billing

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.ProductDetails
import com.cydalin.billing.product.ProductInstance
import com.cydalin.common.account.AccountManager
import com.cydalin.common.base.DialogEvent
import com.cydalin.common.language.WebLinks
import com.cydalin.wutsapper.billing.event.EventBean
import com.cydalin.wutsapper.billing.event.EventManager
import app.core.billing.product.SaleCountdown
import app.ui.dialog.LoadingDialog
import app.ui.dialog.wsid.WsidReminderDialog
import app.util3.CommonUtils
import app.util3.SpanUtils
import callback.Callback
import viewbinding.DialogBillingBinding

abstract class BillingBaseDialog(var context: Context) : View.OnClickListener {
    /**
     * Stays null until initListener runs; until then the null-safe onBuy calls do nothing,
     * although the dialog still dismisses.
     */
    private var onDialogButtonClickListener: BillingDialog.OnDialogButtonClickListener? = null
    lateinit var addPriceIntroPopupWindows: AddPriceIntroPopupWindows
    var showTryBtn = true
    var isFromUserCenter = false
    var isCheckRestore = false


    lateinit var mDialog: Dialog
    var binding: DialogBillingBinding? = null
    lateinit var viewRoot: View


    /**
     * Defaults to the yearly premium id and is replaced whenever vipSaleView reports a selection.
     */
    var mProductId = ProductInstance.PREMIUM_YEAR.productId

    private var mLoadingDialog: LoadingDialog? = null
    var hasEventImage = false

    init {
        // notifyTvPrice is open and runs here from the base constructor, so a subclass override
        // executes before that subclass's own property initializers.
        dialogCreate()
    }

    private fun dialogCreate() {
        addPriceIntroPopupWindows = AddPriceIntroPopupWindows()
        mDialog = Dialog(context, R.style.WutsapperBottomDialog)
        binding = DialogBillingBinding.inflate(LayoutInflater.from(context))
        viewRoot = binding!!.root
        mDialog.setContentView(viewRoot)
        mDialog.setCanceledOnTouchOutside(true)

        // Clears the force-sale flag every time a dialog is constructed, before the countdown
        // check below.
        SaleCountdown.setForceSale(false)
        if (SaleCountdown.isForceSale()) {
            binding!!.vipSaleView.ensureCountDown()
        }

        // This tap buys the year SKU from EventManager rather than mProductId, and the listener is
        // told before the dialog closes.
        binding!!.tvPurchase.setOnClickListener {
            onDialogButtonClickListener?.onBuy(EventManager.getInstance(context).getYearSku())
            mDialog.dismiss()
        }

        // Close and restore taps go through onClick below; tvPurchase keeps the lambda above.
        binding!!.ivClose.setOnClickListener(this)
        binding!!.tvRestore.setOnClickListener(this)

        binding!!.vipSaleView.setOnProductIdSelectListener {
            mProductId = it
        }
        // When a sale product ends, the countdown is set up again; binding is read null-safely
        // here.
        binding!!.vipSaleView.setOnSaleProductEndListener {
            binding?.vipSaleView?.ensureCountDown()
        }

        notifyTvPrice()
        binding!!.vipSaleView.setPriceText(BillingManager.MAP_OF_SKU_DETAILS)
        binding!!.vipSaleView.startCountDown()
    }

    open fun notifyTvPrice() {
        try {
            val map = BillingManager.MAP_OF_SKU_DETAILS
            // The buy button is enabled only when the detail map exists and is non-empty, for
            // example disabled while the map has no entries.
            binding!!.tvPurchase.isEnabled = map != null && map!!.size != 0

            val PrivacyPolicy =
                context.getString(com.cydalin.drfone.common.R.string.buy_color_PrivacyPolicy_176)
            val UserPolicy =
                context.getString(com.cydalin.drfone.common.R.string.buy_color_UserPolicy_175)
            val and = context.getString(com.cydalin.drfone.common.R.string.and)
            val tips =
                context.getString(com.cydalin.drfone.common.R.string.buy_color_newSubscriptionTermsYoursubscript_1)
            // The terms template is filled in order with the user-policy label, the joining word
            // and the privacy label.
            val str = String.format(tips, UserPolicy, and, PrivacyPolicy)
            val span = SpannableString(str)
            // The clickable, bold and colour spans are placed by the label text inside str, and
            // each click opens the matching URL titled with that label.
            SpanUtils.addClickSpan(span, str, UserPolicy, object : ClickableSpan() {
                override fun onClick(p0: View) {
                    redirectUrl(WebLinks.getUserPolicyUrl(), UserPolicy)
                }
            })
            SpanUtils.addClickSpan(span, str, PrivacyPolicy, object : ClickableSpan() {
                override fun onClick(p0: View) {
                    redirectUrl(WebLinks.getPrivacyUrl(), PrivacyPolicy)
                }
            })
            SpanUtils.addBoldSpan(span, str, UserPolicy)
            SpanUtils.addBoldSpan(span, str, PrivacyPolicy)
            SpanUtils.addColorSpan(span, str,context, UserPolicy, com.cydalin.billing.R.color.color_0095FF)
            SpanUtils.addColorSpan(span, str,context, PrivacyPolicy, com.cydalin.billing.R.color.color_0095FF)
            binding!!.tvVipPrivacy.text =span
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            binding!!.tvVipPrivacy.movementMethod = LinkMovementMethod.getInstance()

            binding!!.vipSaleView.setPriceText(map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The gradient width is estimated as textSize times character count, so 10 characters at 40px
     * span 400px, and CLAMP holds the end colour beyond that.
     */
    private fun setGradient(textView: TextView) {
        val gradient: LinearGradient = LinearGradient(
            0F, 0F, textView.paint.textSize * textView.text.length, 0F,
            Color.parseColor("#FFC88B53"), Color.parseColor("#FF7F2F17"), Shader.TileMode.CLAMP
        )
        textView.paint.shader = gradient
        textView.invalidate()
    }

    /**
     * Only ClassNotFoundException is caught; other exceptions from building or starting the intent
     * reach the span click that called this.
     */
    fun redirectUrl(url: String?, text: String?) {
        try {
            context.startActivity(CommonUtils.createWebViewIntent(context, url, text))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    abstract fun showPrice(
        pricePercent: List<PricePercent>, skuDetailMap: java.util.HashMap<String, ProductDetails>, is70Percent: Boolean,
        is12Percent: Boolean,
        isTeamPlusGold: Boolean,
        isMonth: Boolean,
    )

    fun isShowing(): Boolean {
        return mDialog.isShowing
    }

    fun show() {
        mDialog.show()
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    /**
     * Replaces any dismiss listener previously set on mDialog.
     */
    fun setOnDismissListener(function: () -> Unit) {
        mDialog.setOnDismissListener {
            function.invoke()
        }
    }

    fun destroy() {
    }

    /**
     * Also replaces context, so later strings, links and loading dialogs use the new one while
     * mDialog keeps the one it was built with.
     */
    fun initListener(
        context: Context,
        listener: BillingDialog.OnDialogButtonClickListener,
        showTryBtn: Boolean
    ) {
        this.showTryBtn = showTryBtn
        this.context = context
        onDialogButtonClickListener = listener
    }

    override fun onClick(view: View) {
        // Reset before every branch; only the restore path sets it back to true.
        isCheckRestore = false
        when {
            view === binding!!.ivClose -> {
                closeListener()
            }
            view === binding!!.tvPurchase -> {
                // Builds the SKU from the currently selected product id with a fixed sku_off of
                // 0.35.
                val sku = EventBean.SkuInfo().apply {
                    sku = mProductId
                    sku_off = 0.35
                }

                onDialogButtonClickListener?.onBuy(sku)
                mDialog.dismiss()
            }
            view === binding!!.tvRestore -> {
                restoreListener()
            }
        }
    }

    open fun closeListener() {
        dismiss()
    }

    open fun restoreListener() {
        isCheckRestore = true
        showRegisterWsidDialog()
    }

    /**
     * The order is: hide the loading dialog, close this dialog through the overridable
     * closeListener, then show the reminder with an empty callback.
     */
    open fun showRegisterWsidDialog() {
        dismissLoadingDialog()
        closeListener()
        WsidReminderDialog.showPurchaseReminder(context) { }
    }

    /**
     * Each read returns a new Callback; OK leaves the dialog open, and any other event closes it.
     */
    open val registerWsidDialogCallback: Callback<DialogEvent>
        get() = Callback<DialogEvent> { data ->
            when (data) {
                DialogEvent.OK -> {}
                else -> {
                    closeListener()
                }
            }
        }

    /**
     * Back takes the same path as restore but leaves isCheckRestore unchanged.
     */
    open fun onBackPressed() {
        showRegisterWsidDialog()
    }

    open fun changeItemBackground() {
    }

    fun showErrorView() {
        dismiss()
    }

    fun showLoadingDialog() {
        // The loading dialog is created lazily and reused until dismissLoadingDialog drops it.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(
                context,
                com.cydalin.drfone.common.R.style.picture_alert_dialog
            )
        }
        // It shows only when it is not already showing, so repeated calls do not stack.
        if (!(mLoadingDialog?.isShowing ?: return)) {
            mLoadingDialog?.show()
        }
    }

    fun dismissLoadingDialog() {
        mLoadingDialog?.apply {
            // The reference is dropped only after a dismissal, so the next show builds a fresh
            // dialog; an instance that is not showing is kept.
            if (isShowing) {
                dismiss()
                mLoadingDialog = null
            }
        }
    }

    open fun isPro(): Boolean = AccountManager.getInstance(context).isPro2()

    fun fromUserCenterPage() {
        // Set here and never cleared by this class.
        isFromUserCenter = true
    }
}
