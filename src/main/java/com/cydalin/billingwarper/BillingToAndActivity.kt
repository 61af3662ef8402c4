/*
 * Shows the data counts found in an iOS backup and sells subscriptions before letting the user
 * move on to the transfer step. On start, a coroutine loads the counts from the backup path and
 * writes them into the text views on the main thread. On submit, pro accounts go straight to
 * PhoneToAndActivity and everyone else is sent to the VIP screen. The in-page flow asks
 * BillingManager for product details, posts the result to mHandler and then opens BillingDialog.
 * Purchases reported back by BillingManager set isPurchased, store the purchase and call
 * goNextStep, which navigates only when isClickSubmit is set and the activity is not paused.
 */
package com.cydalin.billingwarper

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.cydalin.common.account.AccountManager
import com.cydalin.drfoneapp.R.layout
import com.cydalin.mobilego.account.login.LoginMainAct
import com.cydalin.userinfo.activity.WebsiteGuideActivity
import com.cydalin.userinfo.utils.UserUtils
import com.cydalin.wutsapper.billing.BillingDialog
import com.cydalin.wutsapper.billing.BillingManager
import com.cydalin.wutsapper.billing.PricePercent
import com.cydalin.wutsapper.billing.event.EventBean
import com.ws.wutsandroid.R
import com.ws.wutsandroid.activity.AppToAndBaseActivity
import com.ws.wutsandroid.activity.PhoneToAndActivity
import com.ws.wutsandroid.widget.PageType
import com.ws.wutsandroid.widget.ToAndroidStepView

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.utils.AppFlyerEventHelper
import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.JSONUtils
import mt.cydalin.baselibrary.utils.NetUtils
import mt.cydalin.baselibrary.utils.RequestCallBack
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.WBNameHelper
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.widget.FAQPopupWindows
import mt.cydalin.baselibrary.widget.VerticalImageSpan
import mt.cydalin.baselibrary.widget.ViewDialogUtils

import analytics.AnalyticsTracker
import purchases.PurchaseStore
import mt.cydalin.baselibrary.utils.firebase.FirebaseAnalyticsUtil
import com.ws.wutsandroid.util.genWsappDb
import com.cydalin.wutsapper.billing.BillInfoBean
import billing.core.ChannelConfig
import billing.core.VipNavigator

/**
 * Passed to BillingManager as its listener in initData, so purchase updates, setup, consume and
 * flow-status callbacks arrive on this activity.
 */
class BillingToAndActivity : AppToAndBaseActivity(), BillingManager.BillingUpdatesListener {
    /**
     * Product details from the last non-empty query, keyed by productId. initiateBuy looks up
     * mPayItem here, and showBillingDialog refuses to open while it is empty. handleSkuDetails
     * replaces the whole map and never merges into it.
     */
    private val mSkuDetailsList: HashMap<String, ProductDetails> = HashMap()
    /**
     * Assigned in initData; lateinit, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBillingManager: BillingManager

    /**
     * Product id of the plan to buy. initData sets it from the business flag, the dialog's buy
     * button overwrites it with the picked SKU, and it drives both the lookup in initiateBuy and
     * the label in sendBuySuccessEvent.
     */
    var mPayItem: String = AppKeyAndIdConfig.getInstance().getSKU_CURRENT_YEARLY()
    /**
     * Cleared by handleBillingError and set again when product details arrive or the user picks
     * buy now. While it is false, checkAndShowBillingDialog shows the buy error dialog instead of
     * taking the generic error path.
     */
    private var isBillingAvaliable = true
    /**
     * Becomes true for subscribers, pro accounts or an arriving purchase, and while it holds
     * initiateBuy and showBillDialog skip billing and go straight to goNextStep. Only
     * onLoginStateChanged resets it.
     */
    private var isPurchased = false
    /**
     * Marks that the user asked to continue. goNextStep opens the next screen only while this is
     * set and then clears it, so a purchase arriving without a click does not navigate.
     */
    private var isClickSubmit = false
    /**
     * Set when a purchased product id contains either substring checked in handlePurchases, passed
     * to showPrice, and cleared on logout.
     */
    private var isBuyMobileTrans = false
    /**
     * Created on the first FAQ tap and reused afterwards; dismissed in onPause.
     */
    private var popup: FAQPopupWindows? = null

    /**
     * Filled once by loadPricePercentList and handed to every showPrice call.
     */
    private var pricePercentList: List<PricePercent>? = null

    /**
     * Created on the first showBillingDialog and kept for reuse until onDestroy destroys it.
     */
    private var billingDialog: BillingDialog? = null

    // -1 means never bought, 1 bought wa, 2 bought wb
    private var isPurchasedWaOrWb = -1

    /**
     * Set just before the purchase flow starts in initiateBuy and cleared by onSubmit.
     * handlePurchases runs the coupon, analytics and token bookkeeping only while it is true and
     * then clears it, so that work happens once per launched flow.
     */
    private var isShowGoogleBuyDialog = false
    private var clickRegister = false

    lateinit var tv_trans_text: TextView
    lateinit var tv_transfer_audio: TextView
    lateinit var tv_transfer_emoji: TextView
    lateinit var tv_transfer_file: TextView
    lateinit var tv_transfer_location: TextView
    lateinit var tv_transfer_photo: TextView
    lateinit var tv_transfer_video: TextView
    lateinit var tv_transfer_animated_gif: TextView
    lateinit var tv_transfer_voice_notes: TextView
    lateinit var bill_tips_to_android: TextView
    lateinit var viewStep: ToAndroidStepView

    /**
     * Message codes for mHandler; handleSkuDetails posts DIALOG_INIT with the query's response
     * code in arg1.
     */
    companion object {
        const val MSG_INIT = 292
        const val DIALOG_INIT = 291
    }

    /**
     * Bound to the main looper, so every branch runs on the UI thread whichever thread posts the
     * message.
     */
    private var mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_INIT -> {
                    // A code below zero takes the same error path as a non-OK code, only with a
                    // different log line.
                    if (mBillingManager.billingClientResponseCode > -1) {
                        KLog.e(
                            "Billing",
                            "mBillingManager!!.getBillingClientResponseCode():" + mBillingManager.billingClientResponseCode
                        )
                        if (mBillingManager.billingClientResponseCode == BillingClient.BillingResponseCode.OK) {
                            // With a connected client, query product details for the plans that
                            // fit the current purchase state.
                            addSkuRows(buildSkuList())
                        } else {
                            KLog.e(
                                "Billing",
                                "handleMessage: onErrorResponse--" + mBillingManager.billingClientResponseCode
                            )
                            // handleBillingResponse itself calls handleBillingError for a non-OK
                            // code, so the report and the toast or dialog are produced twice on
                            // this path.
                            handleBillingResponse(mBillingManager.billingClientResponseCode)
                            handleBillingError(mBillingManager.billingClientResponseCode)
                        }

                    } else {
                        KLog.e(
                            "Billing",
                            "handleMessage: mBillingManager init error:" + mBillingManager.billingClientResponseCode
                        )
                        handleBillingResponse(mBillingManager.billingClientResponseCode)
                        handleBillingError(mBillingManager.billingClientResponseCode)
                    }
                }
                DIALOG_INIT -> {
                    // arg1 carries the response code of the product-details query.
                    showBillDialog(msg.arg1)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Evaluated during construction, with the activity as the context.
     */
    private val instance: AccountManager = AccountManager.getInstance(this)

    /**
     * Runs the file check in the activity's coroutine scope. The flag is captured at call time, so
     * a later change to isPurchased does not affect it.
     */
    private fun deleteIosBackup(isPurchased: Boolean) {
        launch {
            removeIosBackup(isPurchased)
        }
    }


    /**
     * Rebuilds the iOS backup location from the saved transfer result, expected as "flag,folder".
     * It tries the saved backup path (appending the data name if missing), then an iosback folder
     * under the app cache path, then one under the run files directory, and keeps the first that
     * exists. For example, "true,b1" with no saved path on disk leads to the cache path plus
     * /iosback/b1/ and the data name. Without a comma, or on any exception, the result is an empty
     * string.
     */
    fun getIosBackupPath(): String {
        var backupPath = ""
        try {
            val lastBackupTag = SaveUtils.readTransResult()
            if (!TextUtils.isEmpty(lastBackupTag)) {
                if (lastBackupTag.contains(",")) {
                    val split = lastBackupTag.split(",")

                    val isBackupSuccess = split[0]
                    val lastBackupFolder = split[1]
                    var backupPos = SaveUtils.getToAndroidIosBackupPath()

                    if (!backupPos.contains("/${WBNameHelper.getIosDataName()}")) {
                        backupPos = "$backupPos/${WBNameHelper.getIosDataName()}"
                    }
                    if (!File(backupPos).exists()) {
                        backupPos =
                            "${BaseApplication.getBaseInstance().appCacheDataPath}/iosback/${lastBackupFolder}/${WBNameHelper.getIosDataName()}"
                    }
                    if (!File(backupPos).exists()) {
                        backupPos =
                            "${FileUtils.getToAndStorageRunFilesDir()}/iosback/${lastBackupFolder}/${WBNameHelper.getIosDataName()}"
                    }

                    // A path is returned only when the file exists, is non-empty and the flag is
                    // exactly "true"; otherwise the result stays empty even if a file is there.
                    if (File(backupPos).exists() && FileUtils.getFileSize(File(backupPos)) > 0 && isBackupSuccess.equals(
                            "true"
                        )
                    ) {
                        backupPath = backupPos
                    }
                }
            }
        } catch (e: Exception) {
        }
        return backupPath
    }


    override fun layoutId(): Int = layout.activity_drfone_to_and_transfer


    /**
     * Creates the billing manager with this activity as both context and listener. It picks the
     * default plan: the business yearly SKU when the business flag is on, otherwise the current
     * yearly SKU. Resetting isPurchasedWaOrWb to -1 makes buildSkuList query the full plan list.
     */
    override fun initData() {
        mBillingManager = BillingManager(this, this)
        mPayItem = if (SaveUtils.isTransBusinessBoolean()) {
            AppKeyAndIdConfig.getInstance().getSKU_WB_GOLD_YEARLY()
        } else {
            AppKeyAndIdConfig.getInstance().getSKU_CURRENT_YEARLY()
        }
        isPurchasedWaOrWb = -1
    }

    /**
     * Chooses which plans to query from isPurchasedWaOrWb. At -1 it lists the wa and wb yearly
     * plans, the fixed monthly id and each configured combined or add-on plan, up to six ids; at 1
     * the wb add-on, wb and wa+wb; at 2 the wa add-on, wa and wa+wb. Any other value, such as the
     * 0 that handlePurchases leaves, gives an empty list. Optional ids with an empty config value
     * are skipped, so with only wa and wb configured the -1 case yields three ids.
     */
    fun buildSkuList(): MutableList<String> {
        val skus: MutableList<String> = java.util.ArrayList()
        if (isPurchasedWaOrWb == -1) {
            skus.add(AppKeyAndIdConfig.getInstance().getSKU_GOLD_YEARLY())// wa
            skus.add(AppKeyAndIdConfig.getInstance().getSKU_WB_GOLD_YEARLY())// wb
            if (!TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY())) {
                skus.add(AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY()) // wa+wb
            }
            // Hard-coded id that handlePurchases compares against as the same literal, so the two
            // must change together.
            skus.add("wa_wb_mt_whatsapp_monthly_subscription")
            if (!TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WA_ADD_WB_GOLD_YEARLY())) {
                skus.add(AppKeyAndIdConfig.getInstance().getSKU_WA_ADD_WB_GOLD_YEARLY()) // wb+
            }
            if (!TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WB_ADD_WA_GOLD_YEARLY())) {
                skus.add(AppKeyAndIdConfig.getInstance().getSKU_WB_ADD_WA_GOLD_YEARLY()) // wa+
            }
        } else {
            if (isPurchasedWaOrWb == 1) {
                if (!TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WA_ADD_WB_GOLD_YEARLY())) {
                    skus.add(AppKeyAndIdConfig.getInstance().getSKU_WA_ADD_WB_GOLD_YEARLY()) // wb+
                }
                skus.add(AppKeyAndIdConfig.getInstance().getSKU_WB_GOLD_YEARLY())//wb
                if (!TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY())) {
                    skus.add(AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY()) // wa+wb
                }
            } else if (isPurchasedWaOrWb == 2) {
                if (!TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WB_ADD_WA_GOLD_YEARLY())) {
                    skus.add(AppKeyAndIdConfig.getInstance().getSKU_WB_ADD_WA_GOLD_YEARLY()) // wa+
                }
                skus.add(AppKeyAndIdConfig.getInstance().getSKU_GOLD_YEARLY())// wa
                if (!TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY())) {
                    skus.add(AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY()) // wa+wb
                }
            }
        }
        return skus
    }

    /**
     * Only ever sets the flag. A user who stops being a subscriber stays marked purchased until
     * onLoginStateChanged reports a logout.
     */
    private fun refreshSubscriptionStatus() {
        val userInfoBean = instance.getCurrentUserInfo()
        if (userInfoBean != null && userInfoBean.getSubscriber() == 1) {
            isPurchased = true
        }
    }

    /**
     * Closes the loading and billing dialogs and records whether the user continued on the free
     * path. It then opens PhoneToAndActivity only if the user clicked to continue and the activity
     * is not paused. Either way isClickSubmit is cleared, so a paused activity drops the
     * navigation rather than deferring it.
     */
    fun goNextStep(isTest: Boolean) {
        dismissLoadingDialog()
        SaveUtils.setIsTry(isTest)
        billingDialog?.dismiss()
        KLog.e(TAG, "goNextTest: $isTest")
        if (isClickSubmit && !getActivityOnPause()) {
            startActivity(Intent(this, PhoneToAndActivity::class.java))
            isClickSubmit = false
        } else if (isClickSubmit && getActivityOnPause()) {
            KLog.e(TAG, "goNextTest: activityOnPause")
            isClickSubmit = false
        }
    }

    /**
     * Load price percent list
     */
    fun loadPricePercentList() {
        // Parses the built-in JSON only on the first call; later calls keep the existing list,
        // even an empty one.
        if (pricePercentList == null) {
            pricePercentList = ArrayList()
            val pricePercentListStr =
                "[{\"id\":29,\"name\":\"WutsApper\",\"old_value\":1,\"new_value\":1,\"percent\":65},{\"id\":38,\"name\":\"WutsApper\",\"old_value\":2,\"new_value\":0,\"percent\":0}]"
            pricePercentList = JSONUtils.parseArray(pricePercentListStr, PricePercent::class.java)
        }
    }

    /**
     * Called from the submit button and from the redirect flag in onResume. It stops with a
     * message when the network is down, and sets isClickSubmit before anything else so a later
     * goNextStep can navigate.
     */
    fun startPurchase() {
        if (NetUtils.isNetworkErrThenShowMsg(this)) {
            return
        }
        isClickSubmit = true
        val userInfoBean = instance.getCurrentUserInfo()
        val isSubscriber = userInfoBean?.getSubscriber() == 1
        // The pro check reads AccountManager directly; subscriber status on its own does not skip
        // the VIP screen.
        if (AccountManager.getInstance(this).isPro2()) {
            isPurchased = true
            goNextStep(false)
        } else {
            // The VIP screen is told which channel to sell, WB or WA, from the business flag.
            ChannelConfig.setChannel(if (SaveUtils.isTransBusinessBoolean()) "WB" else "WA")
            VipNavigator.startVipActivity(this)
        }
    }

    /**
     * Maps a Play Billing response code to a failure report, a log line and user feedback.
     * Developer error, timeout, item unavailable and unknown codes get a toast. Unsupported
     * feature, service or billing unavailable, item not owned and disconnection get the buy error
     * dialog. User cancel and already owned show nothing. Billing is marked unavailable on every
     * call, even for OK, which does nothing else.
     */
    private fun handleBillingError(responseCode: Int) {
        dismissLoadingDialog()
        isBillingAvaliable = false
        KLog.e("Billing", "onErrorResponse: $responseCode")
        when (responseCode) {
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                reportBillingFailure("DEVELOPER_ERROR", responseCode)
                KLog.e(
                    "Billing",
                    "Fatal error during the API action"
                )
                showNetErrorToast()
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                KLog.e(
                    "Billing",
                    "User pressed back or canceled a dialog, Retry Please"
                )
                reportBillingFailure("USER_CANCELED", responseCode)
            }
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                KLog.e(
                    "Billing",
                    "FEATURE_NOT_SUPPORTED"
                )
                reportBillingFailure("FEATURE_NOT_SUPPORTED", responseCode)
                showBuyErrorDialog()
            }
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                reportBillingFailure("SERVICE_UNAVAILABLE", responseCode)
                KLog.e(
                    "Billing",
                    "Network connection is down, Update Service, Retry Please"
                )
                showBuyErrorDialog()
            }
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                KLog.e(
                    "Billing",
                    "SERVICE_TIMEOUT"
                )
                reportBillingFailure("SERVICE_TIMEOUT", responseCode)
                showNetErrorToast()
            }

            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                reportBillingFailure("BILLING_UNAVAILABLE", responseCode)
                KLog.e(
                    "Billing",
                    "Billing API version is not supported for the type requested, Update Service Please"
                )
                showBuyErrorDialog()
            }
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                reportBillingFailure("ITEM_UNAVAILABLE", responseCode)
                KLog.e(
                    "Billing",
                    "Invalid arguments provided to the API, Retry Please"
                )
                showNetErrorToast()
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                reportBillingFailure("ITEM_ALREADY_OWNED", responseCode)
                KLog.e(
                    "Billing",
                    "Failure to purchase since item is already owned"
                )
            }
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                reportBillingFailure("ITEM_NOT_OWNED", responseCode)
                KLog.e(
                    "Billing",
                    "Failure to consume since item is not owned"
                )
                showBuyErrorDialog()
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                KLog.e(
                    "Billing",
                    "Play Store service is not connected now, Retry Please"
                )
                reportBillingFailure("SERVICE_DISCONNECTED", responseCode)
                showBuyErrorDialog()
            }
            BillingClient.BillingResponseCode.OK -> {
            }
            else -> {
                reportBillingFailure("Un know", responseCode)
                KLog.e(
                    "Billing",
                    "unknow error "
                )
                showNetErrorToast()
            }
        }
    }

    /**
     * Refreshes the subscriber flag from the account first, so the decision sees current state. It
     * then takes the dialog path for OK and the error path for any other code.
     */
    private fun handleBillingResponse(responseCode: Int) {
        refreshSubscriptionStatus()
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            checkAndShowBillingDialog()
        } else {
            handleBillingError(responseCode)
        }
    }

    /**
     * Counts the backup's data in a child coroutine, logs all nine counts, reports the first five
     * to analytics, then writes all nine to the views on the main dispatcher. Any exception,
     * including a result with fewer than nine entries, is caught and leaves the views unchanged.
     */
    private fun refreshUserDataCount() {
        launch() {
            try {
                val asyncTask = async {
                    loadUserDataCounts()
                }
                val await = asyncTask.await()
                KLog.e(
                    "Billing", "gendbcount--BillingActivity--"
                            + "tv_transfer_text:" + await[0]
                            + "--tv_transfer_photo--" + await[1]
                            + "--tv_transfer_audio--" + await[2]
                            + "--tv_transfer_video--" + await[3]
                            + "--tv_transfer_file--" + await[4]
                            + "--tv_transfer_emoji--" + await[5]
                            + "--tv_transfer_location--" + await[6]
                            + "--tv_transfer_git--" + await[7]
                            + "--tv_transfer_voice--" + await[8]
                )

                // sendEvent returns an object that has sendEvent itself, so the five events go out
                // in one chained expression.
                sendEvent("WhatsApp_Data", "Texts_Amount", await[0].toString())
                    .sendEvent("WhatsApp_Data", "Photos_Amount", await[1].toString())
                    .sendEvent("WhatsApp_Data", "Audios_Amount", await[2].toString())
                    .sendEvent("WhatsApp_Data", "Videos_Amount", await[3].toString())
                    .sendEvent("WhatsApp_Data", "Files_Amount", await[4].toString())

                withContext(Dispatchers.Main) {
                    applyUserDataCounts(await)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                e.printStackTrace()
                KLog.e(Unit)
            }
        }


    }


    /**
     * When there are no product details, debug builds call showBillingDialog, which then reports
     * FEATURE_NOT_SUPPORTED because the map is empty. Release builds report the cause instead: a
     * toast when offline, the buy error dialog when billing was marked unavailable, and otherwise
     * the error for the manager's current code.
     */
    private fun checkAndShowBillingDialog() {
        if (mSkuDetailsList.isEmpty()) {
            if (UIUtils.isDebug()) {
                showBillingDialog()
            } else {
                KLog.e(
                    "Billing",
                    "handleMessage: mSkuDetailsList is null"
                )
                if (!NetUtils.isNetworkAvailable(this)) {
                    KLog.e(
                        "Billing",
                        "handleMessage: internet error"
                    )
                    showNetErrorToast()
                } else if (!isBillingAvaliable) {
                    KLog.e(
                        "Billing",
                        "handleMessage: isBillingAvaliable is false"
                    )
                    showBuyErrorDialog()
                } else {
                    handleBillingError(mBillingManager.billingClientResponseCode)
                }
            }
        } else {
            KLog.e(
                "Billing",
                "handleMessage: showBillingDailog--"
            )
            showBillingDialog()
        }
    }


    /**
     * Handles DIALOG_INIT on the main dispatcher. When both the client and the query returned OK,
     * an unpurchased user goes to the dialog path and a purchased one continues. Otherwise the
     * error shown is the query code if the client is OK, or the client code if not. Example:
     * client OK with a query result of SERVICE_UNAVAILABLE gives the buy error dialog for
     * SERVICE_UNAVAILABLE.
     */
    private fun showBillDialog(code: Int) {
        launch(Dispatchers.Main) {
            if (mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponseCode.OK && code == BillingClient.BillingResponseCode.OK) {
                if (!isPurchased) {
                    handleBillingResponse(BillingClient.BillingResponseCode.OK)
                } else {
                    KLog.e(
                        "Billing",
                        "handleMessage: goNextTest--isPurchased"
                    )
                    goNextStep(false)
                }
            } else {
                KLog.e(
                    "Billing",
                    "handleMessage: onErrorResponse--" + mBillingManager.getBillingClientResponseCode()
                )
                // True only when the client code is OK, though handleBillingError on the next line
                // sets it back to false.
                isBillingAvaliable =
                    !(mBillingManager.getBillingClientResponseCode() != BillingClient.BillingResponseCode.OK)
                handleBillingError(if (mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponseCode.OK) code else mBillingManager.getBillingClientResponseCode())
            }
        }

    }

    /**
     * Opens or refreshes the purchase dialog and wires its buttons. Buy stores the picked SKU in
     * mPayItem and starts the purchase. Free continues on the trial path. Login asks whether to
     * buy now or sign in, and cancel drops the pending continue. With no product details it
     * reports FEATURE_NOT_SUPPORTED and returns before showing anything.
     */
    private fun showBillingDialog() {
        dismissLoadingDialog()
        AnalyticsTracker.onBillingDialogShow()
        if (billingDialog == null) {
            billingDialog = BillingDialog(this)
        }
        billingDialog?.initListener(this, object : BillingDialog.OnDialogButtonClickListener {
            override fun onBuy(buySku: EventBean.SkuInfo) {
                mPayItem = buySku.sku
                AnalyticsTracker.onPlanSelected(false)
                handleBuyButton(buySku)
            }

            override fun onFree() {
                KLog.e(
                    "Billing",
                    "showBillingDailog--btn_free"
                )
                AnalyticsTracker.onPlanSelected(true)
                KLog.e(
                    "Billing",
                    "handleMessage: goNextTest--btn_free"
                )
                // Needed because goNextStep navigates only while this is true.
                isClickSubmit = true
                goNextStep(true)
            }

            override fun onLogin() {
                KLog.e(
                    "Billing",
                    "click login"
                )
                sendEvent("WSID_Behaviour", "Confirm_Ppopup_Page")
                showLoginRemindDialog()
            }

            override fun onCancel() {
                isClickSubmit = false
            }
        }, false)

        // Dismissing the dialog in any way also hides the loading indicator.
        billingDialog?.setOnDismissListener {
            KLog.d(TAG, "billingDialog dismiss ")
            dismissLoadingDialog()
        }

        KLog.e("Billing", "showBillingDailog--isBillingAvaliable is true")
        // Prices are pushed into the dialog before it is shown. Both branches call showPrice with
        // the same arguments; the second first loads the percent list when it is null.
        if (!mSkuDetailsList.isEmpty()) {
            if (billingDialog != null) {
                if (null != pricePercentList && !SaveUtils.isListEmpty(pricePercentList)) {
                    billingDialog!!.showPrice(
                        pricePercentList!!,
                        mSkuDetailsList,
                        UserUtils.getLocalUserInfo() != null,
                        isPurchasedWaOrWb > 0, isPurchasedWaOrWb == 1, isBuyMobileTrans
                    )
                } else {
                    if (null == pricePercentList) {
                        loadPricePercentList()
                    }
                    billingDialog!!.showPrice(
                        pricePercentList!!,
                        mSkuDetailsList,
                        UserUtils.getLocalUserInfo() != null,
                        isPurchasedWaOrWb > 0, isPurchasedWaOrWb == 1, isBuyMobileTrans
                    )
                }
            }

        } else {
            handleBillingError(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED)
            return
        }
        if (null == pricePercentList) {
            loadPricePercentList()
        }
        // A dialog already on screen gets a second showPrice call to refresh it in place;
        // otherwise it is shown.
        if (billingDialog!!.isShowing()) {
            if (billingDialog != null) {
                billingDialog!!.showPrice(
                    pricePercentList!!, mSkuDetailsList,
                    UserUtils.getLocalUserInfo() != null,
                    isPurchasedWaOrWb > 0, isPurchasedWaOrWb == 1, isBuyMobileTrans
                )
            }
        } else {
            billingDialog?.show()
        }

    }

    /**
     * Logged-out users in a build with website accounts are offered a guide to buying on the
     * website. Everyone else gets a dialog that opens the localized home page in a browser.
     */
    private fun showBuyErrorDialog() {
        if (!UserUtils.isLogin() && AppKeyAndIdConfig.getInstance().isHasWsid) {
            ViewDialogUtils.getInstance().showWebsiteBuyGuide(this,
                object : RequestCallBack<Int> {
                    override fun success(p0: Int?) {
                        startActivity(Intent(this@BillingToAndActivity, WebsiteGuideActivity::class.java))
                    }

                    override fun onError(p0: String?, p1: Int) {
                    }

                })
        } else {
            val msg: String = UIUtils.getString(R.string.wutsapper_bill_error_dialog)
            val btn_cancle: String = UIUtils.getString(R.string.desktop_app)
            val btn_confirm: String = UIUtils.getString(R.string.got_it)
            showHtmlDialog(msg, btn_cancle, btn_confirm, {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(ToolUtil.getMTHomeUrlByLanguage())
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val clipboard =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("", ToolUtil.getMTHomeUrlByLanguage()))
                    ToastUtil.getInstance().show(UIUtils.getString(R.string.complete))
                }
                mDialog?.dismiss()
            }, {
                mDialog?.dismiss()
            })
        }

    }

    private fun showNetErrorToast() {
        ToastUtil.getInstance().show(UIUtils.getString(R.string.wutsapper_net_err))
    }


    /**
     * Asks a user who tapped login whether to buy now or sign in. Buy now with an OK client
     * queries product details again, which leads back through handleSkuDetails and showBillDialog.
     * Otherwise debug builds open the dialog directly and release builds show the error for the
     * client code. Sign in opens LoginMainAct.
     */
    private fun showLoginRemindDialog() {
        val msg: String = UIUtils.getString(R.string.to_login_page_remind)
        val btn_buy: String = UIUtils.getString(R.string.wuts_bill_now)
        val to_login: String = UIUtils.getString(R.string.to_sign_in_wsid)
        showDialog(msg, btn_buy, to_login, {
            sendEvent("WSID_Behaviour", "Select_Done", "Click_Buy_Now")
            mDialog?.dismiss()
            if (mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponseCode.OK) {
                isBillingAvaliable = true
                addSkuRows(buildSkuList())
            } else {
                if (UIUtils.isDebug()) {
                    showBillingDialog()
                } else {
                    handleBillingError(mBillingManager.getBillingClientResponseCode())
                }
            }
        }, {
            KLog.e(
                "Billing",
                "to login"
            )
            sendEvent("WSID_Behaviour", "Select_Done", "Click_Sign")
            startActivity(Intent(getContext(), LoginMainAct::class.java))
            mDialog?.dismiss()
        })
    }

    /**
     * Resetting to -1 on logout makes the next buildSkuList query every plan again. Nothing
     * changes on login, or when the user was not marked purchased.
     */
    override fun onLoginStateChanged(isLogin: Boolean) {
        if (!isLogin) {
            if (isPurchased) {
                isPurchased = false
                isPurchasedWaOrWb = -1
                isBuyMobileTrans = false
            }
        }
    }

    /**
     * Try to initiate buy subscription with sku mPayItem
     */
    private fun initiateBuy(info: EventBean.SkuInfo) {
        // Purchased users skip billing. Otherwise the chosen SKU must be non-empty and have
        // product details from the last query, or the buy error dialog is shown.
        if (isPurchased) {
            goNextStep(false)
        } else {
            KLog.e("Billing", "try to buy sku:$mPayItem")
            if (TextUtils.isEmpty(mPayItem)) {
                KLog.e("mPayItem is null")
                showBuyErrorDialog()
            } else {
                val skuDetails = mSkuDetailsList[mPayItem]
                if (null == skuDetails) {
                    KLog.e("$mPayItem skuDetails is null")
                    showBuyErrorDialog()
                } else {
                    isClickSubmit = true
                    // Tells handlePurchases that the next purchase update follows this flow, so it
                    // runs the success bookkeeping.
                    isShowGoogleBuyDialog = true

                    AppFlyerEventHelper.addBuyActionToFlyer(getContext(), skuDetails)

                    // Launches the subscription flow for the base plan and offer picked in the
                    // dialog; the result comes back through onPurchasesUpdated.
                    mBillingManager.initiatePurchaseFlow(this, info.planId, info.offerId, skuDetails, "subs")
                }
            }
        }
    }

    /**
     * buy button select to run
     */
    private fun handleBuyButton(info: EventBean.SkuInfo) {
        // An IllegalStateException thrown while starting the purchase is printed and swallowed,
        // leaving the dialog as it was.
        try {
            dismissLoadingDialog()
            AnalyticsTracker.onBuyClick()
            KLog.e(
                "Billing",
                "showBillingDailog--btn_buy"
            )
            initiateBuy(info)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Binds the nine count views and the step indicator, marks the transfer page, and turns the
     * tip text into a span whose FAQ icon opens a popup. When the span has a recorded position,
     * the popup is placed at the icon's x and top using the view's screen y; otherwise it is shown
     * anchored to the view.
     */
    override fun initView() {
        val title = UIUtils.getString(R.string.whats_data)
        initToolBar(this, title)
        mToolbar?.setNavigationOnClickListener { onBackPressed() }


        tv_trans_text = findViewById(R.id.tv_trans_text)
        tv_transfer_photo = findViewById(R.id.tv_transfer_photo)
        tv_transfer_audio = findViewById(R.id.tv_transfer_audio)
        tv_transfer_video = findViewById(R.id.tv_transfer_video)
        tv_transfer_file = findViewById(R.id.tv_transfer_file)
        tv_transfer_emoji = findViewById(R.id.tv_transfer_emoji)
        tv_transfer_location = findViewById(R.id.tv_transfer_location)
        tv_transfer_animated_gif = findViewById(R.id.tv_transfer_animated_gif)
        tv_transfer_voice_notes = findViewById(R.id.tv_transfer_voice_notes)

        viewStep = findViewById(R.id.viewStep)
        viewStep.changePage(PageType.Transfer)

        AnalyticsTracker.onPageShow()

        val drawableSpan: VerticalImageSpan? = UIUtils.getFAQImageDrawableSpan()

        bill_tips_to_android = findViewById(R.id.bill_tips_to_android)
        bill_tips_to_android.highlightColor = Color.WHITE
        bill_tips_to_android.text = UIUtils.getFaqTxtSpan(
            R.string.bill_tips_to_android,
            drawableSpan, { view ->
                sendEvent("Click_FAQ_Data_View", "")
                val location = IntArray(2)
                // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
                bill_tips_to_android.getLocationOnScreen(location)
                if (null == popup) {
                    popup = FAQPopupWindows(
                        getContext(),
                        "",
                        UIUtils.getString(R.string.billing_faq_detail)
                    )
                }
                if (drawableSpan != null && drawableSpan.showX >= 0) {
                    popup?.showPopupWindowByXY(
                        view,
                        drawableSpan.showX,
                        UIUtils.dip2Px(42),
                        location[1],
                        drawableSpan.topX
                    )
                } else {
                    popup?.showPopupWindow(view)
                }
            })
        // Without this movement method, taps on the clickable span never reach its handler.
        bill_tips_to_android.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * A new intent only logs through onBillingClientSetupFinished; no billing state is reloaded.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        onBillingClientSetupFinished()
    }

    override fun onBillingClientSetupFinished() {
        KLog.e("Billing", "onBillingClientSetupFinished")
    }

    /**
     * Moves purchase handling onto the main dispatcher, since it dismisses dialogs and starts
     * activities.
     */
    override fun onPurchasesUpdated(purchaseList: List<Purchase>) {
        launch(Dispatchers.Main) {
            handlePurchases(purchaseList)
        }
    }

    /**
     * Labels the success event by comparing mPayItem with each configured SKU in turn. The first
     * match wins, so if two config values are equal the earlier label is used. An unmatched id
     * sends an empty label.
     */
    private fun sendBuySuccessEvent() {
        DataAnalyticsUtil.sendEvent(
            "Event_Buy_Success", if (mPayItem == AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY()) {
                "pt_wa_wb"
            } else if (mPayItem == AppKeyAndIdConfig.getInstance().getSKU_WB_ADD_WA_GOLD_YEARLY()) {
                "wa+"
            } else if (mPayItem == AppKeyAndIdConfig.getInstance().getSKU_WA_ADD_WB_GOLD_YEARLY()) {
                "wb+"
            } else if (mPayItem == AppKeyAndIdConfig.getInstance().getSKU_GOLD_YEARLY()) {
                "wa"
            } else if (mPayItem == AppKeyAndIdConfig.getInstance().getSKU_WB_GOLD_YEARLY()) {
                "wb"
            } else {
                ""
            }
        )
    }

    /**
     * Query sku details with skus: buy button price, buy sub type and id
     */
    private fun addSkuRows(skus: List<String>) {
        // Results land in handleSkuDetails on the main dispatcher, which then posts DIALOG_INIT.
        KLog.e("Billing", "addSkuRows:$skus")
        mBillingManager.querySkuDetailsAsync(
            "subs",
            skus
        ) { billingResult: BillingResult, skuDetailsList: List<ProductDetails> ->
            launch(Dispatchers.Main) {
                handleSkuDetails(skuDetailsList, billingResult)
            }
        }
    }

    /**
     * Every billing failure becomes one report carrying the reason and the code, e.g.
     * "HangUp_Fail_Msg--USER_CANCELED code--1".
     */
    private fun reportBillingFailure(msg: String, code: Int) {
        sendReportToAnd("billing failed report", "HangUp_Fail_Msg--$msg code--$code")
    }


    override fun purchaseFlowStatus(purchaseState: Int) {
    }

    override fun onConsumeFinished(token: String?, result: Int) {
        KLog.e("Billing", "token" + token + "  result:" + result)
    }

    /**
     * On each resume it asks the manager for existing purchases when the client is OK, removes the
     * backup log file if not purchased, and refreshes the subscriber flag. If the redirect flag is
     * set, it clears the flag before calling startPurchase, so the redirect fires only once.
     */
    override fun onResume() {
        super.onResume()
        KLog.e(TAG, "onResume: income")
        //检查是否已经支付
        if (mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponseCode.OK) {
            mBillingManager.queryPurchases()
        }
        KLog.e(TAG, "onResume: isPurchased--$isPurchased")
        deleteIosBackup(isPurchased)
        refreshSubscriptionStatus()
        if (SaveUtils.getInstance(UIUtils.getContext()).getBoolean("redirect buy", false)) {
            SaveUtils.getInstance(UIUtils.getContext()).putBoolean("redirect buy", false)
            KLog.e(TAG, "onResume: lanchPay")
            startPurchase()
        }
    }

    /**
     * Hides the FAQ popup when the screen pauses; the same popup is reused on the next tap.
     */
    override fun onPause() {
        if (popup != null) {
            popup!!.dismiss()
        }
        super.onPause()
    }

    /**
     * Releases the billing connection and the dialog before the base class tears down.
     */
    override fun onDestroy() {
        KLog.e("Billing", "Destroying helper.")
        mBillingManager.destroy()
        if (null != billingDialog) {
            billingDialog!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * Clearing isShowGoogleBuyDialog means purchase updates arriving before a new flow starts skip
     * the success bookkeeping.
     */
    fun onSubmit(view: View) {
        isShowGoogleBuyDialog = false
        AnalyticsTracker.onSubmitClick()
        startPurchase()
    }


    /**
     * Counts are reloaded every time the activity becomes visible, so returning from another
     * screen refreshes them.
     */
    override fun onStart() {
        super.onStart()
        refreshUserDataCount()
    }

    /**
     * A non-empty result replaces the whole details map and marks billing available; an empty or
     * null result keeps the previous map. In both cases the response code is posted as DIALOG_INIT
     * (291), so showBillDialog decides what to show.
     */
    private suspend fun handleSkuDetails(skuDetailsList: List<ProductDetails>?, billingResult: BillingResult) {
        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
            mSkuDetailsList.clear()
            for (item in skuDetailsList) {
                mSkuDetailsList.put(item.productId, item);
            }
            isBillingAvaliable = true;
        } else {
            KLog.e("Billing","addSkuRows: onErrorResponse--" + billingResult.responseCode)
        }
        val msg: Message = mHandler.obtainMessage(291)
        msg.what = 291;
        msg.arg1 = billingResult.responseCode;
        mHandler.sendMessage(msg);
    }

    /**
     * Deletes the iOSBackup.txt log under the app home directory only when the user is not
     * purchased. A failure is reported and logged, never thrown.
     */
    private suspend fun removeIosBackup(isPurchased: Boolean) {
        try {
            val files = File(FileUtils.getToAndAppHomeDir() + "/log/whutsapper_log/iOSBackup.txt")
            if (files.exists()) {
                val hadBillPurchased = isPurchased
                if (!hadBillPurchased) {
                    KLog.e(TAG, "onResume: not purchased! delete the iosBackup file")
                    FileUtils.deleteFileSafely(files.path)
                }
            }
        } catch (e2: Exception) {
            sendReportToAnd("DELETE_EXCEPTION", "delete the iosBackup failed")
            KLog.e(TAG, "onResume: " + e2.localizedMessage)
        }
    }

    /**
     * Walks every purchase, skipping any whose state is not 1 (PURCHASED in Play Billing) or that
     * lists no products. Each product of a kept purchase marks the user purchased, saves the
     * bought flag, requests a consume, stores the purchase, and may run success analytics and
     * navigation. An empty list only hides the loading dialog.
     */
    private suspend fun handlePurchases(purchaseList: List<Purchase>) {
        if (!purchaseList.isEmpty()) {
             val purchaseIterator = purchaseList.iterator()
            var purchaseItem: Purchase
            while (true) {
                while(true) {
                    while(true) {
                        while(true) {
                            do {
                                do {
                                    // The only exit from the nested loops: once every purchase is
                                    // processed, the loading dialog is hidden and the method
                                    // returns.
                                    if (!purchaseIterator.hasNext()) {
                                        dismissLoadingDialog();
                                        return
                                    }
                                    purchaseItem = purchaseIterator.next()
                                    KLog.e("Billing",  "purchase：json: " + purchaseItem);
                                    KLog.e("Billing", "acc: " + purchaseItem.getAccountIdentifiers()?.getObfuscatedAccountId());
                                } while(purchaseItem.getPurchaseState() != 1);
                            } while(purchaseItem.getSkus().size <= 0);

                            isPurchased = true
                            val skuIterator: Iterator<String> = purchaseItem.getSkus().iterator();
                            while (skuIterator.hasNext()) {
                                val sku: String = skuIterator.next()
                                SaveUtils.saveIsBuySku(true);
                                // Requested for each product of the purchase; the outcome is only
                                // logged in onConsumeFinished.
                                mBillingManager.consumeAsync(purchaseItem.getPurchaseToken());
                                if (isPurchasedWaOrWb != 0) {
                                    if (isPurchasedWaOrWb == 1) {
                                        isPurchasedWaOrWb = 0
                                    } else {
                                        isPurchasedWaOrWb = 2
                                    }

                                    if (isPurchasedWaOrWb == 2) {
                                        isPurchasedWaOrWb = 0
                                    } else {
                                        isPurchasedWaOrWb = 1
                                    }
                                }

                                // Leaves the value at 0 for every product. buildSkuList then
                                // returns no ids, the dialog receives "has purchased" as true, and
                                // the condition below holds for both the business and the regular
                                // flag.
                                isPurchasedWaOrWb = 0
                                if (!SaveUtils.isTransBusinessBoolean() && (isPurchasedWaOrWb == 0 || isPurchasedWaOrWb == 1) || SaveUtils.isTransBusinessBoolean() && (isPurchasedWaOrWb == 0 || isPurchasedWaOrWb == 2)) {
                                    // Saves the SKU with its original JSON and signature, then
                                    // parses that JSON into BillInfoBean for the token used below.
                                    PurchaseStore.getInstance().savePurchase(sku, purchaseItem.getOriginalJson(), purchaseItem.getSignature())
                                    val billBean = mt.cydalin.baselibrary.utils.JSONUtils.parseObject(purchaseItem.getOriginalJson(), BillInfoBean::class.java)
                                    UIUtils.setIsPurchased(true)
                                    isPurchased = true
                                    KLog.e("Billing","goNext--onPurchasesUpdated: " + sku);
                                    // Runs once per launched purchase flow. It resets the
                                    // leave-coupon percent, sends an event for a stored coupon
                                    // percent of 10, 20 or 30 and then clears it, reports the
                                    // subscribed SKU and stores the purchase token. Purchases
                                    // reported without a prior initiateBuy skip this block.
                                    if (isShowGoogleBuyDialog) {
                                        isShowGoogleBuyDialog = false;
                                        SaveUtils.saveLeaveCouponPercent(-1);
                                        val hadReceiveCouponPercent = SaveUtils.hadReceiveCouponPercent()
                                        KLog.d("LeaveUserCouponDialog percent=" + hadReceiveCouponPercent);
                                        when (hadReceiveCouponPercent) {
                                            10 -> {
                                               DataAnalyticsUtil.sendEvent("Purchase_90_Success")
                                          }
                                            20 -> {
                                                DataAnalyticsUtil.sendEvent("Purchase_80_Success")
                                         }
                                            30 -> {
                                                DataAnalyticsUtil.sendEvent("Purchase_70_Success")
                                            }
                                      }

                                        SaveUtils.saveHadReceiveCouponPercent(-1);
                                        sendEvent("Subscribed_User", "");
                                        sendEvent("Subscribed_Sku", sku);
                                        // Details come from mPayItem, the plan picked in the
                                        // dialog. The attribution and Firebase events are skipped
                                        // when those details are missing.
                                        val skuDetails: ProductDetails? = mSkuDetailsList.get(mPayItem)

                                        if (skuDetails != null) {
                                            AppFlyerEventHelper.addBuySuccessActionToFlyer(getContext(), skuDetails, purchaseItem);
                                            FirebaseAnalyticsUtil.sendEvent("Yearly_subscribe_success", skuDetails);
                                            FirebaseAnalyticsUtil.sendEvent("In_app_purchase_success", skuDetails);
                                        }

                                        SaveUtils.getInstance(UIUtils.getContext()).putString("purchaseToken", billBean?.getPurchaseToken());
                                        AnalyticsTracker.onPurchaseSuccess();
                                    }

                                    // Only a user-initiated continue leads on: the success event
                                    // is sent and goNextStep runs. For the combined yearly plan or
                                    // the fixed monthly id, the token and product id are first
                                    // stored under the upload keys.
                                    if (isClickSubmit) {
                                       KLog.e("Billing", "handleMessage: goNextTest--isClickSubmit");
                                       sendBuySuccessEvent();
                                        if (sku == AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY() || sku == "wa_wb_mt_whatsapp_monthly_subscription") {
                                            mt.cydalin.baselibrary.utils.SaveUtils.getInstance(this).putString("need_upload_purchaseToken", billBean?.getPurchaseToken());
                                            mt.cydalin.baselibrary.utils.SaveUtils.getInstance(this).putString("need_upload_produtId", billBean?.getProductId());
                                            isClickSubmit = false
                                            goNextStep(false);
                                        } else {
                                            goNextStep(false)

                                        }
                                    }
                                }

                                // A product id containing either substring sets the flag passed to
                                // the next showPrice call.
                                if (sku.contains("mt") || sku.contains("mobiletrans")) {
                                    isBuyMobileTrans = true
                                }
                            }
                        }
                    }
                }
            }
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Writes the nine counts in the same index order that refreshUserDataCount logs: text, photo,
     * audio, video, file, emoji, location, animated gif, voice notes. It touches views, so it must
     * run on the main thread, which refreshUserDataCount ensures.
     */
    private suspend fun applyUserDataCounts(gendbcount: LongArray) {
              tv_trans_text.setText(gendbcount[0].toString() + "")
              tv_transfer_photo.setText(gendbcount[1].toString() + "")
              tv_transfer_audio.setText(gendbcount[2].toString() + "")
              tv_transfer_video.setText(gendbcount[3].toString() + "")
              tv_transfer_file.setText(gendbcount[4].toString() + "")
              tv_transfer_emoji.setText(gendbcount[5].toString() + "")
              tv_transfer_location.setText(gendbcount[6].toString() + "")
              tv_transfer_animated_gif.setText(gendbcount[7].toString() + "")
              tv_transfer_voice_notes.setText(gendbcount[8].toString() + "")

    }

    /**
     * Counts come from the database helper for the path found by getIosBackupPath, which is an
     * empty string when no usable backup was found.
     */
    private suspend fun loadUserDataCounts() : LongArray {
        return genWsappDb.geniosdbcount(getIosBackupPath())
    }
}
