/*
 * Drives a fragment page where the user picks which kinds of chat data and which time range to
 * move, sees per-kind counts read from the chat store, and passes a subscription check before the
 * transfer starts. Counts are read on an IO coroutine into dataMap, shown on Main, and reused
 * later by openDataListPage and computeSelectedMessageCount. Submitting runs onSubmit and
 * launchPay, then either goNext directly or the VIP page; the Play Billing path runs
 * queryAndAddSkuRows, handleBillingMessage, showBillingDialog and startPurchase, and
 * onPurchasesUpdated leads back to goNext. goNext acts only while isClickSubmit is set, snapshots
 * the checkboxes and either saves the original store path or builds a filtered copy in
 * prepareTransferData before moving to the connect step. setUIArguments sets the page up from its
 * arguments, and onLivePageCall tears down the billing client and the background work.
 */
package com.cydalin.billingwarper

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.mosect.ashadow.ShadowLayout
import com.cydalin.common.account.AccountManager
import com.cydalin.common.util.analytics.AnalyticsTracker
import com.cydalin.mobilego.account.login.LoginMainAct
import com.cydalin.userinfo.activity.WebsiteGuideActivity
import com.cydalin.userinfo.utils.UserUtils
import com.cydalin.wutsapper.billing.BillingDialog
import com.cydalin.wutsapper.billing.BillingManager
import com.cydalin.wutsapper.billing.PricePercent
import com.cydalin.wutsapper.billing.event.EventBean
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.activity.contacts.ContactsListActivity
import com.ws.socialtransfer.activity.contacts.data.ContactManager
import com.ws.socialtransfer.activity.file_display.BigStickerListActivity
import com.ws.socialtransfer.activity.file_display.ImageAndVideoListActivity
import com.ws.socialtransfer.util.DataTypes
import com.ws.socialtransfer.util.SelectTransDataPopupWindows
import com.ws.socialtransfer.util.StickerDbUtil
import com.ws.socialtransfer.util.TmpDirCleaner
import com.ws.socialtransfer.util.ToIosDataUploadUtil
import com.ws.socialtransfer.util.WutsFileUtil
import com.ws.socialtransfer.util.genWsappDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.BaseApplication
import kotlin.coroutines.coroutineContext
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.config.ConstantStatus
import mt.cydalin.baselibrary.utils.AppFlyerEventHelper
import mt.cydalin.baselibrary.utils.ClickUtil
import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import com.ws.wutsandroid.util.DocumentFileCopyHelper
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.NetUtils
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.RequestCallBack
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics
import mt.cydalin.baselibrary.widget.CircleProgressBar
import mt.cydalin.baselibrary.widget.FAQPopupWindows
import mt.cydalin.baselibrary.widget.ViewDialogUtils
import java.io.File
import billing.core.ChannelConfig
import billing.core.VipNavigator

/**
 * Acts as the listener of the BillingManager it creates in initData and again in setUIArguments.
 * Of the billing callbacks, only onPurchasesUpdated changes state. onBillingClientSetupFinished
 * and onConsumeFinished only log, and purchaseFlowStatus is empty.
 */
class BillingActivity :
    BaseFragment(), BillingManager.BillingUpdatesListener {

    companion object {
        /**
         * Intent extra key under which openDataListPage passes the chosen data kind to
         * ImageAndVideoListActivity.
         */
        val Key_Data_Type = "dataType"
    }

    /**
     * Product id of the subscription to buy. initData picks its starting value from the business
     * flag, and onBuy overwrites it with the id chosen in the dialog. startPurchase and
     * sendBuySuccessEvent match on it exactly.
     */
    private var mPayItem: String =
        AppKeyAndIdConfig.getInstance().getSKU_CURRENT_YEARLY()
    /**
     * Background job that goNext starts for prepareTransferData. onSubmit and onLivePageCall
     * cancel it, and a cancel takes effect at the ensureActive checks inside prepareTransferData.
     */
    private var dealDataJob: Job? = null
    /**
     * Set while searchDataFromDb runs. While it is true, startSearchData returns early and the
     * time picker reverts the user's choice. The finally block clears it even when the read
     * throws.
     */
    private var isSearching = false

    // Billing
    private var isBillingAvaliable = true
    /**
     * lateinit, so every billing method here needs initData or setUIArguments to have run first.
     * Each of those replaces it with a fresh BillingManager bound to this listener.
     */
    private lateinit var mBillingManager: BillingManager
    /**
     * Product details from the last non-empty SKU query, keyed by productId so startPurchase can
     * find the entry for mPayItem. An empty query result leaves the previous entries in place.
     */
    private val mSkuDetailsList = HashMap<String, ProductDetails>()
    private var pricePercentList: List<PricePercent>? = null
    /**
     * Chosen time range index. 0 means all; 1, 2 and 3 pick the three-year, one-year and
     * three-month labels in onTimeSelected. It is part of the dataMap key and is saved through
     * SaveUtils.saveToIosDataTimeLimit.
     */
    private var selectTimeTag = 0
    /**
     * Total of all nine counts from the last search made while selectTimeTag was 0.
     * computeSelectedMessageCount uses it as the baseline.
     */
    private var allMessageCount: Long = 0
    /**
     * Total of all nine counts for the range searched last. The submit button refuses to proceed
     * while it is 0.
     */
    private var messageCount: Long = 0
    /**
     * FAQ popup, built on the first tap of the tips link and reused after that. onPause dismisses
     * it.
     */
    private var popup: FAQPopupWindows? = null
    /**
     * Purchase dialog. It is rebuilt whenever it is not showing, and each of its button callbacks
     * sets it back to null so the next showBillingDialog starts fresh.
     */
    private var billingDialog: BillingDialog? = null
    /**
     * Gate for goNext. launchPay sets it, and goNext clears it before starting any transfer work,
     * so one submit triggers at most one transfer even if several billing callbacks arrive.
     * Cancelling the dialog also clears it.
     */
    private var isClickSubmit = false
    /**
     * Set by a successful purchase update, by a subscriber value of 1, or by isPro2;
     * handleBillingMessage then skips the dialog and goes on. onResume, setUIArguments and a
     * logout reset it.
     */
    private var isPurchased = false

    /**
     * Passed to BillingDialog.showPrice as its last flag. onResume and userStatusChange reset it
     * to false.
     */
    private var isBuyMobileTrans = false//标记当前商品是否为转机商品套餐
    private var clickRegister = false
    /**
     * startPurchase sets it just before the purchase flow opens, and handlePurchasesUpdated clears
     * it. The success event therefore fires once per purchase started here, and not for updates
     * that arrive without one.
     */
    private var isBuyRightNow = false
    /**
     * User state that chooses the SKU list. -1, 1 and 2 each give a different list in
     * buildSubscriptionSkuList, and showPrice receives the flags value > 0 and value == 1.
     */
    private var isPurchasedWaOrWb = -1
    /**
     * Result of the background StickerDbUtil check in setUIArguments, false until that check
     * returns. It gates the sticker row, the sticker checkbox and every sticker condition in the
     * selection getters.
     */
    private var hasStickerDB = false
    /**
     * Cache shared by the IO search coroutine and the main thread, so every access is synchronized
     * on the map. Count arrays are keyed by store path plus range: "/data/msgstore.db" with range
     * 2 gives "/data/msgstore.db2". Size arrays are keyed by the bare helper-database path.
     */
    private val dataMap = HashMap<String, LongArray>()

    /**
     * AccountManager set in onAttach. It is null before attach, so checkSubscriberStatus and
     * launchPay's user lookup see no user until then.
     */
    private var instance: AccountManager? = null

    lateinit var tv_wa_big_gif: TextView
    lateinit var tvWaBigGif: TextView
    lateinit var tvWAContactDetail: TextView
    lateinit var bill_tips: TextView
    lateinit var cp_trans_text: CircleProgressBar
    lateinit var cp_transfer_photo: CircleProgressBar
    lateinit var cp_transfer_audio: CircleProgressBar
    lateinit var cp_transfer_video: CircleProgressBar
    lateinit var cp_transfer_file: CircleProgressBar
    lateinit var cp_transfer_emoji: CircleProgressBar
    lateinit var cp_transfer_location: CircleProgressBar
    lateinit var cp_transfer_animated_gif: CircleProgressBar
    lateinit var cp_transfer_voice_notes: CircleProgressBar

    lateinit var tv_trans_text: TextView
    lateinit var tv_transfer_photo: TextView
    lateinit var tv_transfer_audio: TextView
    lateinit var tv_transfer_video: TextView
    lateinit var tv_transfer_file: TextView
    lateinit var tv_transfer_emoji: TextView
    lateinit var tv_transfer_location: TextView
    lateinit var tv_transfer_animated_gif: TextView
    lateinit var tv_transfer_voice_notes: TextView
    lateinit var btn_submit: View

    lateinit var tvChooseTime: TextView
    lateinit var tvSelectAll: TextView

    lateinit var cbCheckWaTxt: CheckBox
    lateinit var cbCheckWaPhoto: CheckBox
    lateinit var cbCheckWaAudios: CheckBox
    lateinit var cbCheckWaVideos: CheckBox
    lateinit var cbCheckWaFiles: CheckBox
    lateinit var cbCheckWaEmojis: CheckBox
    lateinit var cbCheckWaLocation: CheckBox
    lateinit var cbCheckWaGif: CheckBox
    lateinit var cbCheckWaVoice: CheckBox
    lateinit var cbCheckWaBigGif: CheckBox

    /**
     * True when all nine message-kind boxes are ticked; the sticker and contacts boxes do not
     * count. Before initView binds cbCheckWaTxt it reports true.
     */
    private val isAllSelected
        get() = !(::cbCheckWaTxt.isInitialized) || (cbCheckWaTxt.isChecked
                && cbCheckWaPhoto.isChecked && cbCheckWaAudios.isChecked
                && cbCheckWaVideos.isChecked && cbCheckWaFiles.isChecked
                && cbCheckWaEmojis.isChecked && cbCheckWaLocation.isChecked
                && cbCheckWaGif.isChecked && cbCheckWaVoice.isChecked)

    /**
     * True when none of the nine kinds is ticked and contacts are hidden or unticked. The sticker
     * box is not considered, so refreshSelectionState checks it separately. False before the views
     * exist.
     */
    private val isNothingSelected
        get() = ::cbCheckWaTxt.isInitialized && !cbCheckWaTxt.isChecked
                && !cbCheckWaPhoto.isChecked && !cbCheckWaAudios.isChecked
                && !cbCheckWaVideos.isChecked && !cbCheckWaFiles.isChecked
                && !cbCheckWaEmojis.isChecked && !cbCheckWaLocation.isChecked
                && !cbCheckWaGif.isChecked && !cbCheckWaVoice.isChecked
                && (viewTransContacts.visibility == View.GONE || !cbCheckTransContacts.isChecked)

    /**
     * True when contacts are the only pick: all nine kinds unticked, the sticker box unticked or
     * without a sticker database, and the contacts row visible and ticked. goNext uses it to skip
     * the database copy.
     */
    private val isOnlyContactsSelected
        get() = ::cbCheckWaTxt.isInitialized && !cbCheckWaTxt.isChecked
                && !cbCheckWaPhoto.isChecked && !cbCheckWaAudios.isChecked
                && !cbCheckWaVideos.isChecked && !cbCheckWaFiles.isChecked
                && !cbCheckWaEmojis.isChecked && !cbCheckWaLocation.isChecked
                && !cbCheckWaGif.isChecked && !cbCheckWaVoice.isChecked
                && (!cbCheckWaBigGif.isChecked || !hasStickerDB)
                && viewTransContacts.visibility == View.VISIBLE && cbCheckTransContacts.isChecked

    /**
     * True when the sticker export is the only pick: all nine kinds unticked, the sticker box
     * ticked with a sticker database present, and contacts hidden or unticked. prepareTransferData
     * saves it through saveOnlyTransStickerData.
     */
    private val isOnlyBigGifSelected
        get() = ::cbCheckWaTxt.isInitialized && !cbCheckWaTxt.isChecked
                && !cbCheckWaPhoto.isChecked && !cbCheckWaAudios.isChecked
                && !cbCheckWaVideos.isChecked && !cbCheckWaFiles.isChecked
                && !cbCheckWaEmojis.isChecked && !cbCheckWaLocation.isChecked
                && !cbCheckWaGif.isChecked && !cbCheckWaVoice.isChecked
                && cbCheckWaBigGif.isChecked && hasStickerDB
                && (viewTransContacts.visibility == View.GONE || !cbCheckTransContacts.isChecked)

    lateinit var viewPhotos: View
    lateinit var viewAudios: View
    lateinit var viewVideos: View
    lateinit var viewFiles: View
    lateinit var viewEmojis: View
    lateinit var viewWaBigGif: View
    lateinit var viewGif: View
    lateinit var viewVoice: View
    lateinit var viewTransContacts: View
    lateinit var cbCheckTransContacts: CheckBox

    private lateinit var selectTransDataPopupWindows: SelectTransDataPopupWindows

    /**
     * Creates the billing manager with this fragment as listener and picks the default SKU. With
     * the business flag set it uses the WB gold yearly id; otherwise it keeps the same
     * current-yearly id the field starts with.
     */
    override fun initData() {
        KLog.e(TAG, "viewIncome initData")
        mBillingManager = BillingManager(requireActivity(), this)
        clearPricePercent()

        mPayItem = if (SaveUtils.isTransBusinessBoolean()) {
            AppKeyAndIdConfig.getInstance().getSKU_WB_GOLD_YEARLY()
        } else {
            AppKeyAndIdConfig.getInstance().getSKU_CURRENT_YEARLY()
        }
    }

    /**
     * Binds every view from rootView and wires the listeners. Every lateinit view field is set
     * here, so the selection getters and refreshSelectionState need this to have run, and rootView
     * must already be inflated because each lookup uses !!.
     */
    override fun initView() {
        KLog.e(TAG, "viewIncome initView")
        tv_wa_big_gif = rootView!!.findViewById<TextView>(R.id.tv_wa_big_gif)
        tv_trans_text = rootView!!.findViewById<TextView>(R.id.tv_trans_text)
        tv_transfer_photo = rootView!!.findViewById<TextView>(R.id.tv_transfer_photo)
        tv_transfer_audio = rootView!!.findViewById<TextView>(R.id.tv_transfer_audio)
        tv_transfer_video = rootView!!.findViewById<TextView>(R.id.tv_transfer_video)
        tv_transfer_file = rootView!!.findViewById<TextView>(R.id.tv_transfer_file)
        tv_transfer_emoji = rootView!!.findViewById<TextView>(R.id.tv_transfer_emoji)
        tv_transfer_location = rootView!!.findViewById<TextView>(R.id.tv_transfer_location)
        tv_transfer_animated_gif =
            rootView!!.findViewById<TextView>(R.id.tv_transfer_animated_gif)
        tv_transfer_voice_notes =
            rootView!!.findViewById<TextView>(R.id.tv_transfer_voice_notes)
        tvWaBigGif = rootView!!.findViewById<TextView>(R.id.tvWaBigGif)
        tvWAContactDetail = rootView!!.findViewById<TextView>(R.id.tvWAContactDetail)
        cp_trans_text = rootView!!.findViewById<CircleProgressBar>(R.id.cp_trans_text)
        cp_transfer_photo = rootView!!.findViewById<CircleProgressBar>(R.id.cp_transfer_photo)
        cp_transfer_audio = rootView!!.findViewById<CircleProgressBar>(R.id.cp_transfer_audio)
        cp_transfer_video = rootView!!.findViewById<CircleProgressBar>(R.id.cp_transfer_video)
        cp_transfer_file = rootView!!.findViewById<CircleProgressBar>(R.id.cp_transfer_file)
        cp_transfer_emoji = rootView!!.findViewById<CircleProgressBar>(R.id.cp_transfer_emoji)
        cp_transfer_location =
            rootView!!.findViewById<CircleProgressBar>(R.id.cp_transfer_location)
        cp_transfer_animated_gif =
            rootView!!.findViewById<CircleProgressBar>(R.id.cp_transfer_animated_gif)
        cp_transfer_voice_notes =
            rootView!!.findViewById<CircleProgressBar>(R.id.cp_transfer_voice_notes)
        btn_submit = rootView!!.findViewById<View>(R.id.btn_submit)
        // All nine count spinners share the same grey progress colour.
        val progressColor = Color.parseColor("#cccccc")
        cp_trans_text.setProgressColor(progressColor)
        cp_transfer_photo.setProgressColor(progressColor)
        cp_transfer_audio.setProgressColor(progressColor)
        cp_transfer_video.setProgressColor(progressColor)
        cp_transfer_file.setProgressColor(progressColor)
        cp_transfer_emoji.setProgressColor(progressColor)
        cp_transfer_location.setProgressColor(progressColor)
        cp_transfer_animated_gif.setProgressColor(progressColor)
        cp_transfer_voice_notes.setProgressColor(progressColor)

        btn_submit.setOnClickListener(View.OnClickListener { view ->
            if (messageCount == 0L) {
                ToastUtil.getInstance().show(UIUtils.getString(R.string.share_message_empty_tip))
                return@OnClickListener
            }
            onSubmit(view)
        })
        viewWaBigGif = rootView!!.findViewById<View>(R.id.viewWaBigGif)
        viewWaBigGif.setOnClickListener(View.OnClickListener {
            // The sticker list opens only when the background check found a sticker database;
            // setUIArguments also hides the row without one.
            if (hasStickerDB) {
                sendEvent("Check_Sticker", "")
                startActivity(
                    Intent(
                        getContext(),
                        BigStickerListActivity::class.java
                    )
                )
            }
        })

        tvSelectAll = rootView!!.findViewById<TextView>(R.id.tvSelectAll)
        cbCheckWaTxt = rootView!!.findViewById<CheckBox>(R.id.cbCheckWaTxt)
        cbCheckWaPhoto = rootView!!.findViewById<CheckBox>(R.id.cbCheckWaPhoto)
        cbCheckWaAudios = rootView!!.findViewById<CheckBox>(R.id.cbCheckWaAudios)
        cbCheckWaVideos = rootView!!.findViewById<CheckBox>(R.id.cbCheckWaVideos)
        cbCheckWaFiles = rootView!!.findViewById<CheckBox>(R.id.cbCheckWaFiles)
        cbCheckWaEmojis = rootView!!.findViewById<CheckBox>(R.id.cbCheckWaEmojis)
        cbCheckWaLocation = rootView!!.findViewById<CheckBox>(R.id.cbCheckWaLocation)
        cbCheckWaGif = rootView!!.findViewById<CheckBox>(R.id.cbCheckWaGif)
        cbCheckWaVoice = rootView!!.findViewById<CheckBox>(R.id.cbCheckWaVoice)
        tvSelectAll.setOnClickListener(View.OnClickListener {
            // Toggles the nine kinds together: if any one is unticked, all become ticked;
            // otherwise all are cleared. The sticker box is left as it is.
            val checkState: Boolean = !isAllSelected
            cbCheckWaTxt.isChecked = checkState
            cbCheckWaPhoto.isChecked = checkState
            cbCheckWaAudios.isChecked = checkState
            cbCheckWaVideos.isChecked = checkState
            cbCheckWaFiles.isChecked = checkState
            cbCheckWaEmojis.isChecked = checkState
            cbCheckWaLocation.isChecked = checkState
            cbCheckWaGif.isChecked = checkState
            cbCheckWaVoice.isChecked = checkState
            refreshSelectionState()
        })

        tvChooseTime = rootView!!.findViewById<TextView>(R.id.tvChooseTime)
        selectTransDataPopupWindows =
            SelectTransDataPopupWindows(object : SelectTransDataPopupWindows.Callback {
                override fun onTimeSelected(selectedTime: Int) {
                    // 展示数据库加载中，暂不允许操作
                    if (isSearching) {
                        selectTransDataPopupWindows.setSelectedIndex(selectTimeTag)
                        ToastUtil.getInstance().show(getString(R.string.loading))
                        return
                    }

                    // 选择项修改，重置加载UI，并刷新本项对应的加载状态
                    resetTransferProgress()

                    // The tag is stored before the search, so dataMap lookups in openDataListPage
                    // and computeSelectedMessageCount use the new range. Labels: 1 is three years,
                    // 2 one year, 3 three months, and any other value all.
                    selectTimeTag = selectedTime
                    SaveUtils.saveToIosDataTimeLimit(selectTimeTag)
                    tvChooseTime.setText(
                        getString(
                            when (selectedTime) {
                                1 -> R.string.select_3_year
                                2 -> R.string.select_1_year
                                3 -> R.string.select_3_month
                                else -> R.string.all
                            }
                        )
                    )

                    KLog.d(
                        "SelectTransDataTime",
                        "selectTimeTag:$selectTimeTag  = ${tvChooseTime.text}"
                    )
                    tvChooseTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.wutsapper_ic_app_choose_draw_down,
                        0
                    );
                    // Calls searchDataFromDb directly rather than startSearchData. isSearching was
                    // already checked above, and the progress reset has run regardless of
                    // messageCount.
                    searchDataFromDb(selectedTime)
                }

                override fun onDismiss() {
                    // Dismissal restores the down arrow that the click handler swapped for the up
                    // arrow.
                    inputNoFocusedStatus(tvChooseTime)
                    tvChooseTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.wutsapper_ic_app_choose_draw_down,
                        0
                    );
                }
            })
        tvChooseTime.setOnClickListener(View.OnClickListener { v: View? ->
            selectTransDataPopupWindows.showAsDropDown(v!!)

            tvChooseTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.wutsapper_ic_app_choose_draw_up,
                0
            );
            highlightSelectedView(tvChooseTime)
        })

        // Each kind box, and the sticker box below, recomputes the select-all label and the submit
        // state on every change.
        cbCheckWaTxt.setOnCheckedChangeListener { buttonView, isChecked ->
            refreshSelectionState()
        }

        cbCheckWaPhoto.setOnCheckedChangeListener { buttonView, isChecked ->
            refreshSelectionState()
        }

        cbCheckWaAudios.setOnCheckedChangeListener { buttonView, isChecked ->
            refreshSelectionState()
        }

        cbCheckWaVideos.setOnCheckedChangeListener { buttonView, isChecked ->
            refreshSelectionState()
        }

        cbCheckWaFiles.setOnCheckedChangeListener { buttonView, isChecked ->
            refreshSelectionState()
        }

        cbCheckWaEmojis.setOnCheckedChangeListener { buttonView, isChecked ->
            refreshSelectionState()
        }

        cbCheckWaLocation.setOnCheckedChangeListener { buttonView, isChecked ->
            refreshSelectionState()
        }

        cbCheckWaGif.setOnCheckedChangeListener { buttonView, isChecked ->
            refreshSelectionState()
        }

        cbCheckWaVoice.setOnCheckedChangeListener { buttonView, isChecked ->
            refreshSelectionState()
        }

        cbCheckWaBigGif = rootView!!.findViewById<CheckBox>(R.id.cbCheckWaBigGif)
        cbCheckWaBigGif.setOnCheckedChangeListener { buttonView, isChecked ->
            refreshSelectionState()
        }

        viewPhotos = rootView!!.findViewById<View>(R.id.viewPhotos)
        viewAudios = rootView!!.findViewById<View>(R.id.viewAudios)
        viewVideos = rootView!!.findViewById<View>(R.id.viewVideos)
        viewFiles = rootView!!.findViewById<View>(R.id.viewFiles)
        viewEmojis = rootView!!.findViewById<View>(R.id.viewEmojis)
        viewGif = rootView!!.findViewById<View>(R.id.viewGif)
        viewVoice = rootView!!.findViewById<View>(R.id.viewVoice)
        // Each row opens the list page for its kind. openDataListPage shows the empty tip instead
        // when the cached count for the current range is 0. Text and location are not wired to a
        // list page here.
        viewPhotos.setOnClickListener(View.OnClickListener { v: View? ->
            sendEvent("Click_Data", "Photos")
            openDataListPage(DataTypes.Data_Type_Photos)
        })
        viewAudios.setOnClickListener(View.OnClickListener { v: View? ->
            sendEvent("Click_Data", "Audios")
            openDataListPage(DataTypes.Data_Type_Audios)
        })
        viewVideos.setOnClickListener(View.OnClickListener { v: View? ->
            sendEvent("Click_Data", "Videos")
            openDataListPage(DataTypes.Data_Type_Videos)
        })
        viewFiles.setOnClickListener(View.OnClickListener { v: View? ->
            sendEvent("Click_Data", "Files")
            openDataListPage(DataTypes.Data_Type_Files)
        })
        viewEmojis.setOnClickListener(View.OnClickListener { v: View? ->
            sendEvent("Click_Data", "Emojis")
            openDataListPage(DataTypes.Data_Type_Emojis)
        })
        viewGif.setOnClickListener(View.OnClickListener { v: View? ->
            sendEvent("Click_Data", "GIF")
            openDataListPage(DataTypes.Data_Type_Gifs)
        })
        viewVoice.setOnClickListener(View.OnClickListener { v: View? ->
            sendEvent("Click_Data", "Vioce")
            openDataListPage(DataTypes.Data_Type_Voice)
        })

        bill_tips = rootView!!.findViewById<TextView>(R.id.bill_tips)
        bill_tips.setHighlightColor(Color.WHITE)
        val faqImageDrawableSpan = UIUtils.getFAQImageDrawableSpan()
        bill_tips.text = (UIUtils.getFaqTxtSpan(
            R.string.bill_tips,
            faqImageDrawableSpan,
            View.OnClickListener { view ->
                sendEvent("Click_FAQ_Data_View", "")
                // Screen position of the tips text; its y value is passed to the popup when
                // placing it by coordinates.
                val location = IntArray(2)
                bill_tips.getLocationOnScreen(location)
                // The popup is created on the first tap and reused on later taps.
                if (popup == null) {
                    popup = FAQPopupWindows(
                        requireContext(),
                        "",
                        UIUtils.getString(R.string.billing_faq_detail)
                    )
                }
                // The elvis binds before the comparison, so a missing span gives -1 and falls back
                // to the plain popup. With a span whose showX is 0 or more, the popup is placed by
                // coordinates: x is showX plus 1 dp, and 41 dp, the tips text's screen y and the
                // span's topX are passed along.
                if (faqImageDrawableSpan?.showX ?: -1f >= 0 && faqImageDrawableSpan != null) {
                    popup?.showPopupWindowByXY(
                        view!!,
                        faqImageDrawableSpan.showX + UIUtils.dip2Px(1),
                        UIUtils.dip2Px(41),
                        location[1],
                        faqImageDrawableSpan.topX
                    )
                } else {
                    if (popup != null) popup?.showPopupWindow(view!!)
                }
            })
        )
        // Link movement is what lets clickable spans in a TextView receive taps, which the FAQ
        // listener above needs.
        bill_tips.movementMethod = LinkMovementMethod.getInstance()


        // 转移通讯录
        viewTransContacts = rootView!!.findViewById<View>(R.id.viewTransContacts)
        // Tapping the contacts row asks for ContactsListActivity.PERMISSION and opens the contacts
        // list only when it is granted. A refusal is not handled here.
        viewTransContacts.setOnClickListener(View.OnClickListener { v: View? ->
            XXPermissions
                .with(this)
                .permission(ContactsListActivity.PERMISSION)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        startActivity(Intent(context, ContactsListActivity::class.java))
                    }
                })
        })
        cbCheckTransContacts =
            rootView!!.findViewById<CheckBox>(R.id.cbCheckTransContacts)
        // Ticking contacts without READ_CONTACTS starts a permission request: a grant refreshes
        // the state, and a refusal unticks the box again. That untick fires this listener with
        // isChecked false, which refreshes only when permission is held, so nothing further
        // happens.
        cbCheckTransContacts.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && !hasContactsPermission()) {
                XXPermissions
                    .with(this)
                    .permission(ContactsListActivity.PERMISSION)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            refreshSelectionState()
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            cbCheckTransContacts.isChecked = false
                        }
                    })
            } else if (hasContactsPermission()) {
                refreshSelectionState()
            }
        }
    }

    private fun hasContactsPermission(): Boolean {
        // Reads the current READ_CONTACTS grant. The contacts checkbox uses it to decide between
        // asking for permission and refreshing.
        return ContextCompat.checkSelfPermission(
            UIUtils.getContext(),
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 高亮已选的View
     */
    private fun highlightSelectedView(view: View) {
        // Tag 0 marks the view as already highlighted, so repeat calls do nothing. The layout
        // params must be ShadowLayout.LayoutParams or the cast throws, so the view has to be laid
        // out by a ShadowLayout parent.
        if (view.tag == null || view.tag != 0) {
            val lp: ShadowLayout.LayoutParams =
                view.layoutParams as ShadowLayout.LayoutParams
            lp.shadowKey.shadowColor = 0x3326D174
            // Reassigning the params makes the view request a new layout with the changed shadow
            // key.
            view.layoutParams = lp
            view.setBackgroundResource(mt.cydalin.baselibrary.R.drawable.wutsapper_shape_time_select_focused)
            view.tag = 0
        }
    }

    /**
     * Recomputes the select-all label and the submit button's enabled state from the boxes. With a
     * sticker database, all nine kinds unticked but the sticker box ticked leaves the button
     * enabled. Without one, the sticker box is ignored, and the same state disables it.
     */
    private fun refreshSelectionState() {
        if (isAllSelected) {
            tvSelectAll.text = UIUtils.getString(R.string.unselect_all)
        } else {
            tvSelectAll.text = UIUtils.getString(R.string.select_all)
        }
        if (hasStickerDB) {
            btn_submit.isEnabled = !(isNothingSelected && !cbCheckWaBigGif.isChecked)
        } else {
            btn_submit.isEnabled = !this.isNothingSelected
        }

    }

    private fun updateSubmitButtonEnabled() {
        // Enables submit only when the chat store is larger than 6 * 1024 = 6144 bytes; a
        // 5000-byte store disables it. A path starting with "content" is treated as a document URI
        // and measured through DocumentFile, where a missing document counts as 0. Any other path
        // is measured as a plain file.
        val dbPath = SaveUtils.getMsgStoreDbPath()
        if (dbPath.startsWith("content")) {
            val documentFile = DocumentFile.fromSingleUri(
                requireContext(),
                Uri.parse(dbPath)
            )
            btn_submit.isEnabled = NumberUtils.toLong(documentFile?.length() ?: 0L) > (6 * 1024)
        } else {
            val msgStoreDbFile = File(dbPath)
            btn_submit.isEnabled = FileUtils.getFileSize(msgStoreDbFile) > (6 * 1024)
        }
    }

    /**
     * 空闲时按时间范围重新查询数据
     */
    private fun startSearchData(timeTag: Int) {
        // Only one search runs at a time; a call made during a running search is dropped, not
        // queued.
        if (isSearching) {
            return
        }
        // Spinners are reset only while no total is known (messageCount 0). Otherwise the old
        // counts stay visible while the new ones are read.
        if (messageCount == 0L) {
            resetTransferProgress()
        }
        searchDataFromDb(timeTag)
    }

    /**
     * Reads the nine per-kind counts for newTimeRange from the chat store and a size array from
     * the database at getWssAppDbPath, both through dataMap. It then sets messageCount and updates
     * the views on Main. Any exception from the reads ends in showSearchError.
     */
    private fun searchDataFromDb(newTimeRange: Int) {
        launch(Dispatchers.IO) {
            isSearching = true

            delay(200)

            try {
                // 查找
                val msgStoreDbPath = SaveUtils.getMsgStoreDbPath()
                val wssAppDbPath = SaveUtils.getWssAppDbPath()
                KLog.d("read $msgStoreDbPath ")
                // A cached array is reused only when it is present and non-empty; otherwise the
                // counts are read again and written back under the same key.
                var datas: LongArray? = synchronized(dataMap) { dataMap[msgStoreDbPath + newTimeRange] }
                if (datas == null || datas.isEmpty()) {
                    datas = genWsappDb.readMsgStoreCounts(msgStoreDbPath, newTimeRange)
                }
                // Asserts that the read returned an array; a null throws into the catch block
                // below, and the page shows the error state.
                datas!!
                synchronized(dataMap) { dataMap[msgStoreDbPath + newTimeRange] = datas }
                KLog.d("read $wssAppDbPath ")
                // Sizes are cached under the bare path, without the range, so every range shares
                // them.
                var sizes: LongArray? = synchronized(dataMap) { dataMap[wssAppDbPath] }
                if (sizes == null || sizes.isEmpty()) {
                    sizes = genWsappDb.readWssAppSizes(wssAppDbPath)
                }
                sizes!!
                // The !! on the path makes a null helper-database path fail here and land in the
                // catch block.
                synchronized(dataMap) { dataMap[wssAppDbPath!!] = sizes }
                KLog.d("read finish ")
                // Index order of datas, as logged: 0 text, 1 photo, 2 audio, 3 video, 4 file, 5
                // emoji, 6 location, 7 gif, 8 voice. Every index up to 8 is read below, so an
                // array with fewer than nine entries ends in the catch block.
                KLog.e(
                    "Billing",
                    "gendbcount--BillingActivity--tv_transfer_text:${datas[0]}--tv_transfer_photo--${datas[1]}" +
                            "--tv_transfer_audio--${datas[2]}--tv_transfer_video--${datas[3]}" +
                            "--tv_transfer_file--${datas[4]}--tv_transfer_emoji--${datas[5]}" +
                            "--tv_transfer_location--${datas[6]}--tv_transfer_git--${datas[7]}" +
                            "--tv_transfer_voice--${datas[8]}"
                )

                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Backup_Content,
                    AppAnalytics.Texts, AppAnalytics.Texts_Amount, datas[0].toString()
                )
                // sizes is indexed differently from datas: in these reports, 5 goes with photos, 3
                // with audios, 1 with videos and 7 with files.
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Backup_Content,
                    AppAnalytics.Photos, AppAnalytics.Photos_Amount, datas[1].toString(),
                    AppAnalytics.Photos_Texts_Size, FileUtils.fileLengthFormat(sizes[5])
                )
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Backup_Content,
                    AppAnalytics.Audios, AppAnalytics.Audios_Amount, datas[2].toString(),
                    AppAnalytics.Audios_Size, FileUtils.fileLengthFormat(sizes[3])
                )
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Backup_Content,
                    AppAnalytics.Videos, AppAnalytics.Videos_Amount, datas[3].toString(),
                    AppAnalytics.Videos_Size, FileUtils.fileLengthFormat(sizes[1])
                )
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Backup_Content,
                    AppAnalytics.Files, AppAnalytics.Files_Amount, datas[4].toString(),
                    AppAnalytics.Files_Size, FileUtils.fileLengthFormat(sizes[7])
                )
                // Sums all nine kinds regardless of which boxes are ticked; counts 100, 20, 5, 3,
                // 2, 10, 1, 4 and 6 give 151.
                messageCount = (datas[0] + datas[1] + datas[2] + datas[3]
                        + datas[4] + datas[5] + datas[6] + datas[7] + datas[8])

                // Reads the field selectTimeTag, so the total becomes the all-range baseline only
                // when the range currently chosen is 0.
                if (selectTimeTag == 0) {
                    allMessageCount = messageCount
                }
                KLog.d(TAG, "messageCount:$messageCount")

                // 回到主线程刷新View
                withContext(Dispatchers.Main) {
                    // View updates run on Main; datas is the same array now cached in dataMap.
                    showSearchResult(datas)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                KLog.e(Unit)

                // 回到主线程刷新View
                withContext(Dispatchers.Main) {
                    showSearchError()
                }
            } finally {
                isSearching = false
            }
        }
    }

    /**
     * Puts all nine counters back into the loading look: spinners visible in intermediate mode and
     * count texts cleared.
     */
    private fun resetTransferProgress() {
        cp_trans_text.setIntermediateMode(true)
        cp_transfer_photo.setIntermediateMode(true)
        cp_transfer_audio.setIntermediateMode(true)
        cp_transfer_video.setIntermediateMode(true)
        cp_transfer_file.setIntermediateMode(true)
        cp_transfer_emoji.setIntermediateMode(true)
        cp_transfer_location.setIntermediateMode(true)
        cp_transfer_animated_gif.setIntermediateMode(true)
        cp_transfer_voice_notes.setIntermediateMode(true)

        cp_trans_text.setVisibility(View.VISIBLE)
        cp_transfer_photo.setVisibility(View.VISIBLE)
        cp_transfer_audio.setVisibility(View.VISIBLE)
        cp_transfer_video.setVisibility(View.VISIBLE)
        cp_transfer_file.setVisibility(View.VISIBLE)
        cp_transfer_emoji.setVisibility(View.VISIBLE)
        cp_transfer_location.setVisibility(View.VISIBLE)
        cp_transfer_animated_gif.setVisibility(View.VISIBLE)
        cp_transfer_voice_notes.setVisibility(View.VISIBLE)

        tv_trans_text.text = ""
        tv_transfer_photo.text = ""
        tv_transfer_audio.text = ""
        tv_transfer_video.text = ""
        tv_transfer_file.text = ""
        tv_transfer_emoji.text = ""
        tv_transfer_location.text = ""
        tv_transfer_animated_gif.text = ""
        tv_transfer_voice_notes.text = ""
    }

    /**
     * 发送购买成功的事件
     */
    private fun sendBuySuccessEvent() {
        // Maps the bought product id to the label sent with the success event. An id that matches
        // none of the five cases yields an empty label.
        val temSkuName = when (mPayItem) {
            AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY() -> "pt_wa_wb"
            AppKeyAndIdConfig.getInstance().getSKU_WB_ADD_WA_GOLD_YEARLY() -> "wa+"
            AppKeyAndIdConfig.getInstance().getSKU_WA_ADD_WB_GOLD_YEARLY() -> "wb+"
            AppKeyAndIdConfig.getInstance().getSKU_GOLD_YEARLY() -> "wa"
            AppKeyAndIdConfig.getInstance().getSKU_WB_GOLD_YEARLY() -> "wb"
            else -> ""
        }
        // 订单埋点 sku
        DataAnalyticsUtil.sendEvent("Event_Buy_Success", temSkuName)
    }

    private fun openDataListPage(dataType: String) {
        // Looks up the cached counts for the current store and range and shows the empty tip when
        // the count for this kind is 0; photos use index 1 and voice uses index 8. When nothing is
        // cached yet, the list page opens anyway.
        val dataMapItem = synchronized(dataMap) { dataMap.get(SaveUtils.getMsgStoreDbPath() + selectTimeTag) }
        if (dataMapItem != null &&
            (dataType == DataTypes.Data_Type_Photos && dataMapItem[1] == 0L
                    || dataType == DataTypes.Data_Type_Audios && dataMapItem[2] == 0L
                    || dataType == DataTypes.Data_Type_Videos && dataMapItem[3] == 0L
                    || dataType == DataTypes.Data_Type_Files && dataMapItem[4] == 0L
                    || dataType == DataTypes.Data_Type_Emojis && dataMapItem[5] == 0L
                    || dataType == DataTypes.Data_Type_Gifs && dataMapItem[7] == 0L
                    || dataType == DataTypes.Data_Type_Voice && dataMapItem[8] == 0L)
        ) {
            ToastUtil.getInstance().show(getString(R.string.share_message_empty_tip))
        } else {
            val intent = Intent(getContext(), ImageAndVideoListActivity::class.java)
            intent.putExtra(Key_Data_Type, dataType)
            startActivity(intent)
        }
    }

    /**
     * 获取消息的总个数
     */
    private fun computeSelectedMessageCount(): Long {
        // Returns the all-range total minus the current-range total plus the counts of the
        // unticked kinds. With allMessageCount 1000, messageCount 400 and only photos (data[1] =
        // 50) unticked, it gives 1000 - 400 + 50 = 650. Without a cached entry for this range, or
        // before the boxes exist, it returns -1; prepareTransferData passes the result to
        // DataTypes.prepareMessages.
        val dbPath = SaveUtils.getMsgStoreDbPath()
        val data = synchronized(dataMap) { dataMap.get(dbPath + selectTimeTag) }
        if (data != null && ::cbCheckWaTxt.isInitialized) {
            return allMessageCount - messageCount +
                    (if (!cbCheckWaTxt.isChecked) data[0] else 0L) +
                    (if (!cbCheckWaPhoto.isChecked) data[1] else 0L) +
                    (if (!cbCheckWaAudios.isChecked) data[2] else 0L) +
                    (if (!cbCheckWaVideos.isChecked) data[3] else 0L) +
                    (if (!cbCheckWaFiles.isChecked) data[4] else 0L) +
                    (if (!cbCheckWaEmojis.isChecked) data[5] else 0L) +
                    (if (!cbCheckWaLocation.isChecked) data[6] else 0L) +
                    (if (!cbCheckWaGif.isChecked) data[7] else 0L) +
                    (if (!cbCheckWaVoice.isChecked) data[8] else 0L)
        }
        return -1
    }

    private fun clearPricePercent() {}

    private fun clearPriceDisplay() {}

    /**
     * Billing callback. Handling moves to Main because goNext reads the checkboxes, shows dialogs
     * and changes pages.
     */
    override fun onPurchasesUpdated(purchaseList: List<Purchase>) {
        launch(Dispatchers.Main) {
            handlePurchasesUpdated(purchaseList)
        }
    }

    private fun handlePurchasesUpdated(purchaseList: List<Purchase>) {
        // Needs both an OK client code and at least one purchase; otherwise the update is ignored.
        if (mBillingManager.billingClientResponseCode == BillingClient.BillingResponseCode.OK
            && purchaseList.isNotEmpty()
        ) {
            for (purchase in purchaseList) {
                KLog.e(
                    "Billing",
                    "ProductId: " + purchase.products.toString()
                            + " Purchased Successfully."
                )
            }
            if (isBuyRightNow) {
                isBuyRightNow = false
                sendBuySuccessEvent()
            }
            // A purchase marks the user as paid and continues as a non-trial transfer; goNext does
            // nothing unless a submit is pending.
            isPurchased = true
            goNext(false)
        }
    }

    private fun checkSubscriberStatus() {
        // Uses the subscriber field of the account captured in onAttach. A value of 1 marks the
        // user as paid; any other value, or no user, leaves isPurchased unchanged.
        val currentUserInfo = instance?.currentUserInfo
        if (currentUserInfo != null && currentUserInfo.subscriber == 1) {
            isPurchased = true
        }
    }

    private fun handleBillingMessage(code: Int) {
        // Handles the result code of a SKU query. A paid user goes straight to goNext. Otherwise
        // the client code and the query code must both be OK to check the user and show the
        // dialog. If not, the code reported is the query code when the client is OK and the client
        // code when it is not: client OK with ITEM_UNAVAILABLE from the query reports
        // ITEM_UNAVAILABLE.
        if (isPurchased) {
            KLog.e("Billing", "handleMessage: goNextTest--$isPurchased")
            dismissLoadingDialog()
            goNext(false)
        } else {
            if (mBillingManager.billingClientResponseCode == BillingClient.BillingResponseCode.OK
                && code == BillingClient.BillingResponseCode.OK
            ) {
                KLog.d("Billing", "check user info ")
                onBillingCheckResult(code)
            } else {
                val newShowCode =
                    if (mBillingManager.billingClientResponseCode == BillingClient.BillingResponseCode.OK) code else mBillingManager.billingClientResponseCode
                KLog.e("Billing", "handleMessage: onErrorResponse--" + mBillingManager.billingClientResponseCode)
                isBillingAvaliable =
                    mBillingManager.billingClientResponseCode == BillingClient.BillingResponseCode.OK
                // At least one of the two codes is not OK in this branch, so newShowCode is never
                // OK. onBillingCheckResult therefore runs the subscriber check and then
                // handleBillingError with that code.
                if (!isPurchased && (!SaveUtils.isTransBusinessBoolean() || UIUtils.isDebug())) {
                    if (null != UserUtils.getLocalUserInfo()) {
                        onBillingCheckResult(newShowCode)
                    } else {
                        handleBillingError(newShowCode)
                    }
                } else {
                    handleBillingError(newShowCode)
                }
                val showCode =
                    if (mBillingManager.billingClientResponseCode == BillingClient.BillingResponseCode.OK) code else mBillingManager.billingClientResponseCode
                handleBillingError(showCode)
            }
        }
    }

    private fun onBillingCheckResult(code: Int) {
        // Refreshes isPurchased from the account, then shows the purchase dialog on OK and sends
        // any other code to handleBillingError. onResume and setUIArguments call it with the
        // client code when an order flag is found.
        checkSubscriberStatus()
        if (code == BillingClient.BillingResponseCode.OK) {
            showBillingDialog()
        } else {
            handleBillingError(code)
        }
    }

    /**
     * Marks billing unavailable, reports the code and picks the feedback. SERVICE_TIMEOUT,
     * ITEM_UNAVAILABLE, DEVELOPER_ERROR and unlisted codes get a network toast.
     * FEATURE_NOT_SUPPORTED, SERVICE_DISCONNECTED, SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE and
     * ITEM_NOT_OWNED get the purchase-failed dialog. USER_CANCELED and ITEM_ALREADY_OWNED are only
     * reported. The loading dialog is dismissed in every case.
     */
    private fun handleBillingError(code: Int) {
        isBillingAvaliable = false
        KLog.e("Billing", "onErrorResponse: $code")
        when (code) {
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                KLog.e("Billing", "SERVICE_TIMEOUT")
                reportHangUpFailure("SERVICE_TIMEOUT", BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
                showNetworkError()
            }
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                KLog.e("Billing", "FEATURE_NOT_SUPPORTED")
                reportHangUpFailure("FEATURE_NOT_SUPPORTED", BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED)
                showPurchaseFailedDialog()
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                KLog.e("Billing", "Play Store service is not connected now, Retry Please")
                reportHangUpFailure("SERVICE_DISCONNECTED", BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                showPurchaseFailedDialog()
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                KLog.e("Billing", "User pressed back or canceled a dialog, Retry Please")
                reportHangUpFailure("USER_CANCELED", BillingClient.BillingResponseCode.USER_CANCELED)
            }
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                reportHangUpFailure("SERVICE_UNAVAILABLE", BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
                KLog.e("Billing", "Network connection is down, Update Service, Retry Please")
                showPurchaseFailedDialog()
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                reportHangUpFailure("BILLING_UNAVAILABLE", BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                KLog.e("Billing", "Billing API version is not supported for the type requested, Update Service Please")
                showPurchaseFailedDialog()
            }
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                reportHangUpFailure("ITEM_UNAVAILABLE", BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                KLog.e("Billing", "Invalid arguments provided to the API, Retry Please")
                showNetworkError()
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                reportHangUpFailure("DEVELOPER_ERROR", BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                KLog.e("Billing", "Fatal error during the API action")
                showNetworkError()
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                reportHangUpFailure("ITEM_ALREADY_OWNED", BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                KLog.e("Billing", "Failure to purchase since item is already owned")
            }
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                reportHangUpFailure("ITEM_NOT_OWNED", BillingClient.BillingResponseCode.ITEM_NOT_OWNED)
                KLog.e("Billing", "Failure to consume since item is not owned")
                showPurchaseFailedDialog()
            }
            else -> {
                // An OK code that reaches this method gets no report and no message, only the flag
                // change and the dismissal.
                if (code != BillingClient.BillingResponseCode.OK) {
                    reportHangUpFailure("Un know", code)
                    KLog.e("Billing", "unknow error ")
                    showNetworkError()
                }
            }
        }
        dismissLoadingDialog()
    }

    /**
     * 显示购买弹窗
     */
    private fun showBillingDialog() {
        // Loading is closed first, because every path below shows a dialog or reports an error.
        // Without product details, a release build stops at the purchase-failed dialog. A debug
        // build goes on and, with the list still empty, ends in handleBillingError with
        // FEATURE_NOT_SUPPORTED at the bottom.
        dismissLoadingDialog()
        if (pricePercentList == null) {
            // 确保价格有设置过
            clearPricePercent()
            clearPriceDisplay()
        }
        if (mSkuDetailsList.isEmpty() && !UIUtils.isDebug()) {
            showPurchaseFailedDialog()
            return
        }
        // Reports the shown window with the device account count, the account name and the stored
        // UUID.
        SparrowAnalytics.getInstance().collectExperience(
            AppAnalytics.Purchase_Judgment,
            AppAnalytics.HangUp_Purchase_Window,
            AppAnalytics.HangUp_Result, AppAnalytics.HangUp_Success,
            AppAnalytics.Accounts_Number,
            ToolUtil.getAccountsCount(requireContext()).toString(),
            AppAnalytics.If_Authorized,
            "Authorized",
            AppAnalytics.Account_Number,
            (AppAnalytics.Google_Account + ":" + ToolUtil.getAccountName(requireContext())
                    + "; " + AppAnalytics.Iphone_Equipment + ":")
                    + SaveInstanceUtil.getInstance().keyUuid
        )
        // A dialog that exists but is not showing is dropped and rebuilt. A showing dialog is
        // kept, and only its prices are redrawn below.
        if (billingDialog != null && !billingDialog!!.isShowing()) {
            billingDialog = null
        }
        if (billingDialog == null) {
            billingDialog = BillingDialog(requireContext())
        }
        billingDialog?.initListener(
            requireContext(), object : BillingDialog.OnDialogButtonClickListener {
                // Each button clears billingDialog after acting, so a later showBillingDialog
                // builds a new dialog. Free continues as a trial: goNext(true) records the trial
                // flag through SaveUtils.setIsTry.
                override fun onFree() {
                    KLog.e("Billing", "showBillingDailog--btn_free")
                    SparrowAnalytics.getInstance().collectExperience(
                        AppAnalytics.Purchase_Judgment,
                        AppAnalytics.HangUp_Purchase_Window,
                        AppAnalytics.HangUp_Success_Click, AppAnalytics.Click_Trial
                    )

                    KLog.e("Billing", "handleMessage: goNextTest--btn_free")
                    goNext(true)
                    billingDialog = null
                }

                override fun onLogin() {
                    KLog.e("Billing", "click login")
                    SparrowAnalytics.getInstance().collectExperience(
                        AppAnalytics.WSID_Behaviour,
                        AppAnalytics.Confirm_Ppopup_Page
                    )
                    showLoginDialog()
                    billingDialog = null
                }

                // The chosen product id becomes mPayItem before onBuyClicked runs, because
                // startPurchase looks up the product details by that id.
                override fun onBuy(buySku: EventBean.SkuInfo) {
                    AnalyticsTracker.logEvent(
                        "DrFonePurchaseClick",
                        "source",
                        if (SaveUtils.isTransBusinessBoolean()) "WB" else "WA"
                    )
                    mPayItem = buySku.sku
                    SparrowAnalytics.getInstance().collectExperience(
                        AppAnalytics.Purchase_Judgment,
                        AppAnalytics.HangUp_Purchase_Window,
                        AppAnalytics.HangUp_Success_Click,
                        AppAnalytics.Click_Buy_Now_In_HangUp
                    )
                    onBuyClicked(buySku) // 购买
                    billingDialog = null
                }

                // Cancelling clears isClickSubmit, so a purchase update that arrives later does
                // not start a transfer by itself.
                override fun onCancel() {
                    isClickSubmit = false
                    KLog.e("Billing", "showBillingDailog--v_drag")
                    SparrowAnalytics.getInstance().collectExperience(
                        AppAnalytics.Purchase_Judgment,
                        AppAnalytics.HangUp_Purchase_Window,
                        AppAnalytics.HangUp_Success_Click, AppAnalytics.Click_Cancel
                    )
                    billingDialog = null
                }
            },
            false
        )

        // 等待Sku获取成功且，billing执行成功才进行下一步，否则显示支付失败
        KLog.e("Billing", "showBillingDailog--isBillingAvaliable is true")
        // With product details present, a showing dialog only has its prices redrawn and a hidden
        // one is shown. The return keeps the FEATURE_NOT_SUPPORTED fallback for the empty case
        // only.
        if (!mSkuDetailsList.isEmpty()) {
            if (billingDialog != null) {
                if (pricePercentList != null && !SaveUtils.isListEmpty(pricePercentList)) {
                    billingDialog?.showPrice(
                        pricePercentList!!,
                        mSkuDetailsList,
                        UserUtils.getLocalUserInfo() != null,
                        isPurchasedWaOrWb > 0,
                        isPurchasedWaOrWb == 1,
                        isBuyMobileTrans
                    )
                } else {
                    clearPriceDisplay()
                    billingDialog?.showPrice(
                        pricePercentList!!,
                        mSkuDetailsList,
                        UserUtils.getLocalUserInfo() != null,
                        isPurchasedWaOrWb > 0,
                        isPurchasedWaOrWb == 1,
                        isBuyMobileTrans
                    )
                    clearPricePercent()
                }
            }
            if (billingDialog!!.isShowing()) {
                // 更新价格显示
                clearPriceDisplay()
                billingDialog?.showPrice(
                    pricePercentList!!,
                    mSkuDetailsList,
                    UserUtils.getLocalUserInfo() != null,
                    isPurchasedWaOrWb > 0,
                    isPurchasedWaOrWb == 1,
                    isBuyMobileTrans
                )
            } else {
                billingDialog?.show()
            }

            // 野火埋点：显示被挂起的购买页面
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Purchase_Judgment,
                AppAnalytics.HangUp_Purchase_Window,
                AppAnalytics.No_Trail_Buy_Page, ""
            )
            return
        }
        handleBillingError(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED)
    }

    /**
     * 未获取价格信息，无法进行购买，显示未联网文字提示
     */
    private fun showPurchaseFailedDialog() {
        // Users who are not logged in, when isHasWsid is true, get the website buying guide.
        // Everyone else gets the HTML dialog pointing to the desktop app.
        if (!UserUtils.isLogin() && AppKeyAndIdConfig.getInstance().isHasWsid()) {
            ViewDialogUtils.getInstance()
                .showWebsiteBuyGuide(getActivity(), object : RequestCallBack<Int?> {
                    override fun success(data: Int?) {
                        openWebsiteGuide(data)
                    }

                    override fun onError(error: String?, code: Int) {
                    }

                    fun openWebsiteGuide(data: Int?) {
                        startActivity(
                            Intent(
                                getActivity(),
                                WebsiteGuideActivity::class.java
                            )
                        )
                    }
                })
        } else {
            val content = UIUtils.getString(R.string.wutsapper_bill_error_dialog)
            val go_txt = UIUtils.getString(R.string.desktop_app)
            val got_it = UIUtils.getString(R.string.got_it)
            showHtmlDialog(content, go_txt, got_it, {
                // When no app can open the home page link, the link is copied to the clipboard and
                // a toast confirms it.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(ToolUtil.getMTHomeUrlByLanguage())
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    (requireActivity().getSystemService(Context.CLIPBOARD_SERVICE)
                            as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText(
                            "",
                            ToolUtil.getMTHomeUrlByLanguage()
                        )
                    )
                    ToastUtil.getInstance().show(UIUtils.getString(R.string.complete))
                }
                // Both buttons close the dialog; only the first tries to open the home page.
                mDialog?.dismiss()
            }, { mDialog?.dismiss() }
            )
        }
    }

    private fun showNetworkError() {
        ToastUtil.getInstance().show(UIUtils.getString(R.string.wutsapper_net_err))
    }

    /**
     * Queries subscription product details for the given ids. A non-empty answer replaces
     * mSkuDetailsList entirely, keyed by productId; an empty one only reports the code and keeps
     * the old entries. In both cases handleBillingMessage receives the result code on Main.
     */
    private fun queryAndAddSkuRows(sKuList: List<String>) {
        KLog.e("Billing", "addSkuRows:$sKuList")
        mBillingManager.querySkuDetailsAsync(
            BillingClient.ProductType.SUBS,
            sKuList
        ) { billingResult: BillingResult, skuDetailsList: List<ProductDetails> ->
            if (skuDetailsList.isNotEmpty()) {
                mSkuDetailsList.clear()

                for (skuDetails in skuDetailsList) {
                    mSkuDetailsList[skuDetails.productId] = skuDetails
                }
                isBillingAvaliable = true
            } else {
                KLog.e("Billing", "addSkuRows: onErrorResponse--" + billingResult.responseCode)
                sendReport(
                    "billing failed report",
                    "addSkuRows: onErrorResponse--" + billingResult.responseCode
                )
            }
            launch(Dispatchers.Main) {
                handleBillingMessage(billingResult.responseCode)
            }
        }
    }

    /**
     * Starts the Play purchase for mPayItem, using the plan and offer from the dialog's choice. An
     * empty mPayItem, or one without cached details, ends in the purchase-failed dialog. With no
     * activity attached, nothing happens.
     */
    private fun startPurchase(buySku: EventBean.SkuInfo) {
        KLog.e("Billing", "try to buy sku:$mPayItem")
        if (!TextUtils.isEmpty(mPayItem)) {
            val skuDetails = mSkuDetailsList[mPayItem]
            if (null != skuDetails) {
                // Set before the flow opens, so handlePurchasesUpdated sends the success event for
                // this purchase.
                isBuyRightNow = true
                AppFlyerEventHelper.addBuyActionToFlyer(requireContext(), skuDetails)

                getActivity()?.let {
                    mBillingManager.initiatePurchaseFlow(
                        it,
                        buySku.planId,
                        buySku.offerId,
                        skuDetails,
                        BillingClient.ProductType.SUBS
                    )
                }
            } else {
                KLog.e("$mPayItem skuDetails is null")
                showPurchaseFailedDialog()
            }
        } else {
            showPurchaseFailedDialog()
        }
    }

    /**
     * 提示登录或直接购买
     */
    private fun showLoginDialog() {
        // Offers buying now or signing in first. The first callback, logged as buy now, reloads
        // product details when the client is OK, shows the dialog directly in debug builds, and
        // otherwise reports the client code. The second callback opens the login screen.
        val msg = UIUtils.getString(R.string.to_login_page_remind)
        val cancel_txt = UIUtils.getString(R.string.wuts_bill_now)
        val confirm_txt = UIUtils.getString(R.string.to_sign_in_wsid)
        showDialog(
            msg,
            cancel_txt,
            confirm_txt,
            {
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.WSID_Behaviour,
                    AppAnalytics.Confirm_Ppopup_Page_Select_Done,
                    AppAnalytics.Confirm_Ppopup_Page_Click_Buy_Now,
                    ""
                )
                if (mBillingManager.billingClientResponseCode == BillingClient.BillingResponseCode.OK) {
                    isBillingAvaliable = true
                    // Product details are queried again for the current user state; the dialog
                    // then comes from handleBillingMessage when the answer arrives.
                    queryAndAddSkuRows(buildSubscriptionSkuList())
                } else if (UIUtils.isDebug()) {
                    showBillingDialog()
                } else {
                    handleBillingError(
                        mBillingManager.billingClientResponseCode)
                }
                mDialog?.dismiss()
            },
            {
                KLog.e("Billing", "to login")
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.WSID_Behaviour,
                    AppAnalytics.Confirm_Ppopup_Page_Select_Done,
                    AppAnalytics.Confirm_Ppopup_Page_Click_Sign,
                    ""
                )
                val intent = Intent(context, LoginMainAct::class.java)
                startActivity(intent)
                mDialog?.dismiss()
            }
        )
    }

    /**
     * Each failure goes to two places: a text report, and an analytics event carrying the message,
     * the numeric code, the device account name and the stored UUID.
     */
    private fun reportHangUpFailure(msg: String, code: Int) {
        sendReport("billing failed report", "HangUp_Fail_Msg--$msg")
        SparrowAnalytics.getInstance().collectExperience(
            AppAnalytics.Purchase_Judgment,
            AppAnalytics.HangUp_Purchase_Window,
            AppAnalytics.HangUp_Result, AppAnalytics.HangUp_Fail,
            AppAnalytics.HangUp_Fail_Msg,
            msg, AppAnalytics.HangUp_Fail_Code, code.toString(),
            AppAnalytics.If_Authorized,
            "No_Authorized",
            AppAnalytics.Account_Number,
            (AppAnalytics.Google_Account
                    + ":" + ToolUtil.getAccountName(requireContext())
                    + "; "
                    + AppAnalytics.Iphone_Equipment + ":"
                    + SaveInstanceUtil.getInstance().keyUuid)
        )
    }

    /**
     * 通过**用户态**来获取当前可以使用的订阅套餐
     */
    private fun buildSubscriptionSkuList(): List<String> {
        // Builds the subscription ids to query from isPurchasedWaOrWb. -1 gives the gold yearly
        // id, the WB gold yearly id, the fixed monthly id and each non-empty optional id, so three
        // to six entries. 1 and 2 each give one fixed id plus up to two optional ones. Any other
        // value gives an empty list. Empty optional ids are left out, not queried.
        val list = arrayListOf<String>()

        if (isPurchasedWaOrWb == -1) {
            list.add(AppKeyAndIdConfig.getInstance().getSKU_GOLD_YEARLY())
            list.add(AppKeyAndIdConfig.getInstance().getSKU_WB_GOLD_YEARLY())
            if (!TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY())) {
                list.add(AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY())
            }
            list.add("wa_wb_mt_whatsapp_monthly_subscription")
            if (!TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WA_ADD_WB_GOLD_YEARLY())) {
                list.add(AppKeyAndIdConfig.getInstance().getSKU_WA_ADD_WB_GOLD_YEARLY())
            }
            if (!TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WB_ADD_WA_GOLD_YEARLY())) {
                list.add(AppKeyAndIdConfig.getInstance().getSKU_WB_ADD_WA_GOLD_YEARLY())
            }
        } else if (isPurchasedWaOrWb == 1) {
            if (!TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WA_ADD_WB_GOLD_YEARLY())) {
                list.add(AppKeyAndIdConfig.getInstance().getSKU_WA_ADD_WB_GOLD_YEARLY())
            }
            list.add(AppKeyAndIdConfig.getInstance().getSKU_WB_GOLD_YEARLY())
            if (!TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY())) {
                list.add(AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY())
            }
        } else if (isPurchasedWaOrWb == 2) {
            if (!TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WB_ADD_WA_GOLD_YEARLY())) {
                list.add(AppKeyAndIdConfig.getInstance().getSKU_WB_ADD_WA_GOLD_YEARLY())
            }
            list.add(AppKeyAndIdConfig.getInstance().getSKU_GOLD_YEARLY())
            if (!TextUtils.isEmpty(AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY())) {
                list.add(AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY())
            }
        }
        return list
    }

    /**
     * 购买页Done，之后的业务
     */
    private fun goNext(mIsTry: Boolean) {
        // Records the trial flag first, then does nothing unless a submit is pending. The box
        // states are copied into locals before any background work, so the job uses the selection
        // as it was at submit time.
        SaveUtils.setIsTry(mIsTry)
        if (isClickSubmit) {
            val cbSelectWaTxt = cbCheckWaTxt.isChecked
            val cbSelectWaPhoto = cbCheckWaPhoto.isChecked
            val cbSelectWaAudios = cbCheckWaAudios.isChecked
            val cbSelectWaVideos = cbCheckWaVideos.isChecked
            val cbSelectWaFiles = cbCheckWaFiles.isChecked
            val cbSelectWaEmojis = cbCheckWaEmojis.isChecked
            val cbSelectWaLocation = cbCheckWaLocation.isChecked
            val cbSelectWaGif = cbCheckWaGif.isChecked
            val cbSelectWaVoice = cbCheckWaVoice.isChecked
            val cbSelectBigGif = cbCheckWaBigGif.isChecked

            // Cleared before any branch runs, so a second call from another billing callback does
            // nothing.
            isClickSubmit = false
            KLog.e(TAG, "goNextTest: $mIsTry")
            ToIosDataUploadUtil.reportSelectTime(selectTimeTag)
            ToIosDataUploadUtil.reportSelectedData(
                cbSelectWaTxt,
                cbSelectWaPhoto,
                cbSelectWaAudios,
                cbSelectWaVideos,
                cbSelectWaFiles,
                cbSelectWaEmojis,
                cbSelectWaLocation,
                cbSelectWaGif,
                cbSelectWaVoice,
                cbSelectBigGif && hasStickerDB
            )

            // Saved as false regardless of the contacts box; the Select_Contact event below
            // reports the box's actual state.
            SaveUtils.saveIsTransContacts(false)  // 标记【通讯录】勾选情况
            // 是否【只选了通讯录】
            val isCheckTransContactOnly = isOnlyContactsSelected
            SaveUtils.saveIsTransContactOnly(isCheckTransContactOnly)
            KLog.d("isCheckTransContactOnly = $isCheckTransContactOnly")
            SaveUtils.saveNeedTransStickerData(cbSelectBigGif && hasStickerDB)
            sendEvent(
                "Select_Contact",
                if (cbCheckTransContacts.isChecked) "Yes" else "No"
            )

            // Three routes. Everything ticked over all time uses the original store with no copy.
            // Contacts only skips the copy and just cleans the temp directory. Anything else
            // filters a copy in prepareTransferData.
            if (isAllSelected && selectTimeTag == 0) {
                SaveUtils.saveNeedTransDataDb(SaveUtils.getMsgStoreDbPath())
                dismissLoadingDialog()
                toNextPage(AllStepActivity.StepPage.ConnectSelect, Bundle());
            } else if (isCheckTransContactOnly) {
                launch {
                    SaveUtils.saveNeedTransDataDb(SaveUtils.getMsgStoreDbPath())
                    val contacts = ContactManager(UIUtils.getContext()).getContacts(false)
                    // More than 200 contacts shows a preparing dialog while the temp directory is
                    // cleaned.
                    val gt200 = (contacts).size > 200
                    if (gt200) {
                        withContext(Dispatchers.Main) {
                            showLoadingDialog(getString(R.string.preparing_data))
                        }
                    }

                    try {
                        TmpDirCleaner.clean()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    // Stops here if the scope was cancelled, before any navigation.
                    ensureActive()
                    withContext(Dispatchers.Main) {
                        dismissLoadingDialog()
                        toNextPage(AllStepActivity.StepPage.ConnectSelect, Bundle())
                    }
                }
            } else {
                dismissLoadingDialog()
                showLoadingDialog(getString(R.string.preparing_data))
                // Runs in GlobalScope, so only dealDataJob.cancel, from onSubmit or
                // onLivePageCall, stops it. prepareTransferData closes the loading dialog shown
                // just above.
                dealDataJob = GlobalScope.launch {
                    prepareTransferData(
                        cbClickSubmit = false,
                        activity = this@BillingActivity,
                        selectWaTx = cbSelectWaTxt,
                        selectWaPhoto = cbSelectWaPhoto,
                        selectWaAudios = cbSelectWaAudios,
                        selectWaVideos = cbSelectWaVideos,
                        selectWaFiles = cbSelectWaFiles,
                        selectWaEmojis = cbSelectWaEmojis,
                        selectWaLocation = cbSelectWaLocation,
                        selectWaGif = cbSelectWaGif,
                        selectWaVoice = cbSelectWaVoice
                    )
                }
            }
        }
    }

    /**
     * Works off the main thread: copies the chat store, filters the copy down to the checked kinds
     * and the time range, saves which store the transfer reads, then goes on once it holds
     * something to move. cbClickSubmit says whether contacts are sent too.
     */
    private suspend fun prepareTransferData(
        cbClickSubmit: Boolean,
        activity: BillingActivity,
        selectWaTx: Boolean,
        selectWaPhoto: Boolean,
        selectWaAudios: Boolean,
        selectWaVideos: Boolean,
        selectWaFiles: Boolean,
        selectWaEmojis: Boolean,
        selectWaLocation: Boolean,
        selectWaGif: Boolean,
        selectWaVoice: Boolean
    ) {
        // Only a call with cbClickSubmit true cleans the temp directory first; goNext passes
        // false.
        if (cbClickSubmit) {
            try {
                TmpDirCleaner.clean()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        val msgStorePath = SaveUtils.getMsgStoreDbPath()
        // A timestamped folder keeps each copy apart from earlier ones; setUIArguments later
        // deletes the whole Databases folder.
        val msgNeedTransPath = "${BaseApplication.getBaseInstance().appCacheDataPath}/whutsapper/Databases/${System.currentTimeMillis()}/msgstore_need_trans.db"
        FileUtils.copyFile(msgStorePath, msgNeedTransPath)
        KLog.d("copy finish")

        // Cancellation is checked after the copy and again after filtering, so a cancelled job
        // saves no path and does not navigate.
        coroutineContext.ensureActive()

        val time = System.currentTimeMillis()
        // selectTimeTag is read from the activity at this moment, not taken from the submit
        // snapshot. The expected count is -1 when no counts are cached for the range.
        val code = DataTypes.prepareMessages(
            msgNeedTransPath,
            activity.selectTimeTag,
            selectWaTx,
            selectWaPhoto,
            selectWaAudios,
            selectWaVideos,
            selectWaFiles,
            selectWaEmojis,
            selectWaLocation,
            selectWaGif,
            selectWaVoice,
            activity.computeSelectedMessageCount()
        )

        coroutineContext.ensureActive()

        // 0 keeps the original database, 1 uses the filtered copy, anything else stops here
        when (code) {
            0 -> SaveUtils.saveNeedTransDataDb(SaveUtils.getMsgStoreDbPath())
            1 -> {
                SaveUtils.saveNeedTransDataDb(msgNeedTransPath)
                ToIosDataUploadUtil.reportLoadingTime(time)
            }
            else -> {
                withContext(Dispatchers.Main) { activity.dismissLoadingDialog() }
                return
            }
        }

        // Read on this background thread from the live boxes, after filtering has finished.
        val isOnly = activity.isOnlyBigGifSelected
        KLog.d("isOnlyTransSticker=$isOnly")
        SaveUtils.saveOnlyTransStickerData(isOnly)

        // The count comes from whichever store was just saved, original or filtered.
        val sms = SaveUtils.getNeedTransDataDb()
        val count = DataTypes.countMessages(sms)
        KLog.d("transfer msg count:$count")

        // This dismisses the dialog and navigates, so it runs on Main.
        withContext(Dispatchers.Main) {
            coroutineContext.ensureActive()
            activity.dismissLoadingDialog()
            // The empty tip needs zero messages, no sticker export (box unticked or no sticker
            // DB) and no contacts.
            if (count == 0L && (!activity.cbCheckWaBigGif.isChecked || !activity.hasStickerDB) && !cbClickSubmit) {
                ToastUtil.getInstance().show(UIUtils.getString(R.string.share_message_empty_tip))
            } else {
                activity.toNextPage(AllStepActivity.StepPage.ConnectSelect, Bundle())
            }
        }
    }

    private fun showSearchResult(datas: LongArray) {
        // Hides the spinners, writes the nine counts in the same index order as the search log,
        // then refreshes the submit state.
        cp_trans_text.setVisibility(View.GONE)
        cp_transfer_photo.setVisibility(View.GONE)
        cp_transfer_audio.setVisibility(View.GONE)
        cp_transfer_video.setVisibility(View.GONE)
        cp_transfer_file.setVisibility(View.GONE)
        cp_transfer_emoji.setVisibility(View.GONE)
        cp_transfer_location.setVisibility(View.GONE)
        cp_transfer_animated_gif.setVisibility(View.GONE)
        cp_transfer_voice_notes.setVisibility(View.GONE)

        tv_trans_text.text = datas[0].toString()
        tv_transfer_photo.text = datas[1].toString()
        tv_transfer_audio.text = datas[2].toString()
        tv_transfer_video.text = datas[3].toString()
        tv_transfer_file.text = datas[4].toString()
        tv_transfer_emoji.text = datas[5].toString()
        tv_transfer_location.text = datas[6].toString()
        tv_transfer_animated_gif.text = datas[7].toString()
        tv_transfer_voice_notes.text = datas[8].toString()
        refreshSelectionState()
    }

    private fun showSearchError() {
        // Spinners become INVISIBLE and keep their space; the texts keep what they held, which is
        // empty after a reset.
        cp_trans_text.setVisibility(View.INVISIBLE)
        cp_transfer_photo.setVisibility(View.INVISIBLE)
        cp_transfer_audio.setVisibility(View.INVISIBLE)
        cp_transfer_video.setVisibility(View.INVISIBLE)
        cp_transfer_file.setVisibility(View.INVISIBLE)
        cp_transfer_emoji.setVisibility(View.INVISIBLE)
        cp_transfer_location.setVisibility(View.INVISIBLE)
        cp_transfer_animated_gif.setVisibility(View.INVISIBLE)
        cp_transfer_voice_notes.setVisibility(View.INVISIBLE)
    }

    override fun purchaseFlowStatus(status: Int) {}

    private fun onBuyClicked(buySkuInfo: EventBean.SkuInfo) {
        // startPurchase calls requireContext, which throws IllegalStateException when the fragment
        // is not attached; that exception is caught here.
        try {
            dismissLoadingDialog()
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Purchase_Judgment,
                AppAnalytics.HangUp_Purchase_Window,
                AppAnalytics.HangUp_Success_Click, AppAnalytics.Click_Buy_Now
            )
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Purchase_Judgment,
                AppAnalytics.HangUp_Purchase_Window,
                AppAnalytics.No_Trail_Click_Buy, ""
            )
            KLog.e("Billing", "showBillingDailog--btn_buy")
            startPurchase(buySkuInfo) // 购买
        } catch (exception: java.lang.IllegalStateException) {
            exception.printStackTrace()
        }
    }

    fun launchPay() {
        // Returns early when the network check fails. isClickSubmit is set before either route, so
        // the goNext that follows, now or after a purchase, can proceed. An isPro2 account goes
        // straight on; other accounts get the VIP page with the channel set from the business
        // flag.
        if (NetUtils.isNetworkErrThenShowMsg(requireContext())) {
            return
        }
        isClickSubmit = true
        val userInfoBean = instance?.currentUserInfo
        userInfoBean?.subscriber
        if (AccountManager.getInstance(requireContext()).isPro2()) {
            isPurchased = true
            goNext(false)
        } else { // 启动购买
            ChannelConfig.setChannel(if (SaveUtils.isTransBusinessBoolean()) "WB" else "WA")
            VipNavigator.startVipActivity(requireContext())
        }
    }

    override fun layoutId(): Int {
        return R.layout.to_ios_activity_bill_and_show_data
    }

    override fun lazyLoad(view: View) {
        KLog.e(TAG, "viewIncome lazyLoad")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // instance stays null until the fragment is attached.
        instance = AccountManager.getInstance(context)
    }

    override fun onBillingClientSetupFinished() {
        KLog.e("Billing", "onBillingClientSetupFinished")
    }

    override fun onConsumeFinished(token: String, result: Int) {
        KLog.e("Billing", "token$token  result:$result")
    }

    override fun onDestroyView() {
        KLog.e(TAG, "viewIncome onDestroyView")
        KLog.e("Billing", "Destroying helper.")
        // The purchase dialog is dismissed before the view is destroyed, so it does not outlive
        // the view.
        billingDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onLivePageCall() {
        super.onLivePageCall()
        // Full teardown: the billing client is destroyed, the filtering job is cancelled, and both
        // interrupt flags are raised. setUIArguments lowers the flags again the next time the page
        // is shown.
        mBillingManager.destroy()
        dealDataJob?.cancel()
        dismissLoadingDialog()
        DocumentFileCopyHelper.needInterrupt = true
        ConstantStatus.threadTaskNeedInterrupted = true
        billingDialog?.destroy()
        billingDialog = null
    }

    override fun onPause() {
        popup?.dismiss()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        KLog.e(TAG, "viewIncome onResume")
        // Purchase state is rebuilt on every resume, so these flags restart from unpaid and -1.
        isPurchased = false
        isBuyMobileTrans = false
        isPurchasedWaOrWb = -1
        // A pending order flag is used once. It is cleared, the register dialog shows if
        // clickRegister is set, and the billing check runs with the client code.
        if (SaveUtils.getIsWsidUserHasOrder()) {
            SaveUtils.setIsWsidUserHasOrder(false)
            if (clickRegister) {
                cn.mt.cydalin.mobiletrans.utils.ViewDialogUtils.getInstance()
                    .showRegisterDialog(getActivity(), object : RequestCallBack<Int?> {
                        override fun success(data: Int?) {
                        }

                        override fun onError(error: String?, code: Int) {
                        }
                    })
            }
            clickRegister = false
            onBillingCheckResult(mBillingManager.billingClientResponseCode)
        }
        prepareOrCheckPayInfoAndTranslateData()
    }

    fun onSubmit(view: View) {
        // A fast double click only skips the analytics event; the job cancel and launchPay still
        // run.
        if (!ClickUtil.isFastDoubleClick()) {
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Purchase_Judgment, AppAnalytics.Click_Next)
        }
        // Any filtering still running from an earlier submit is cancelled before the new one
        // starts.
        dealDataJob?.cancel()
        launchPay()
    }

    fun prepareOrCheckPayInfoAndTranslateData() {
        // Purchases are queried only when the client is OK. The "redirect buy" preference is read
        // and cleared, so a pending redirect starts launchPay once.
        KLog.d("bill", "mBillingManager.billingClientResponseCode=" + mBillingManager.billingClientResponseCode)
        if (mBillingManager.billingClientResponseCode == BillingClient.BillingResponseCode.OK) {
            mBillingManager.queryPurchases()
        }
        KLog.e(TAG, "onResume: income")
        if (SaveUtils.getInstance(UIUtils.getContext()).getBoolean("redirect buy", false)) {
            SaveUtils.getInstance(UIUtils.getContext()).putBoolean("redirect buy", false)
            KLog.e(TAG, "onResume: lanchPay")
            launchPay()
        }
    }

    override fun setUIArguments(bundle: Bundle?) {
        // Sets the page up from its arguments: a fresh billing manager, the sticker check in the
        // background, an optional full reset, the billing check and a new count search.
        super.setUIArguments(bundle)
        sendEvent(AppAnalytics.Home_Action, "BillingShow")
        SaveUtils.saveOnlyTransStickerData(false)
        // Replaces the manager created in initData with a new one bound to the same listener.
        mBillingManager = BillingManager(requireActivity(), this)
        clearPricePercent()
        launch {
            // hasStickerDB stays false until this check finishes. The two Main blocks then apply
            // it to the sticker box, row and hint and recompute the submit state.
            hasStickerDB = StickerDbUtil.isValidDb(SaveUtils.getStickerParseDbPath() + "stickers.db")
            withContext(Dispatchers.Main) {
                if (!hasStickerDB) {
                    sendEvent("No_Sticker", "")
                }
                cbCheckWaBigGif.isEnabled = hasStickerDB
                viewWaBigGif.visibility = if (hasStickerDB) View.VISIBLE else View.GONE
            }
            withContext(Dispatchers.Main) {
                ensureActive()
                // Contacts are not sent from this page, so their row stays hidden; the sticker
                // hint shows only with a sticker database.
                viewTransContacts.visibility = View.GONE
                tvWaBigGif.visibility = if (hasStickerDB) View.VISIBLE else View.GONE
                refreshSelectionState()
            }
            // WutsFileUtil.prepare runs after the views are updated, inside the same coroutine.
            WutsFileUtil.prepare(UIUtils.getContext(), SaveUtils.getWutsFilePath())
        }
        tvWAContactDetail.text = UIUtils.getString(R.string.whatsapp_contacts)
        // A refresh bundle, when no order flag is pending, clears the count cache, ticks every box
        // except contacts and sets the range back to all.
        if (!SaveUtils.getIsWsidUserHasOrder() && bundle != null && bundle.getBoolean("refresh")) {
            synchronized(dataMap) { dataMap.clear() }
            // Each box whose state changes fires refreshSelectionState through the listeners set
            // in initView.
            cbCheckWaTxt.isChecked = true
            cbCheckWaPhoto.isChecked = true
            cbCheckWaAudios.isChecked = true
            cbCheckWaVideos.isChecked = true
            cbCheckWaFiles.isChecked = true
            cbCheckWaEmojis.isChecked = true
            cbCheckWaLocation.isChecked = true
            cbCheckWaGif.isChecked = true
            cbCheckWaVoice.isChecked = true
            cbCheckWaBigGif.isChecked = true
            cbCheckTransContacts.isChecked = false
            tvSelectAll.text = UIUtils.getString(R.string.unselect_all)
            btn_submit.isEnabled = true
            tvChooseTime.text = getString(R.string.all)
            selectTimeTag = 0
            selectTransDataPopupWindows.setSelectedIndex(selectTimeTag)
        }
        tvChooseTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            R.drawable.wutsapper_ic_app_choose_draw_down,
            0
        )
        isPurchased = false
        isSearching = false
        if (pricePercentList == null) {
            clearPricePercent()
        }
        isPurchasedWaOrWb = -1
        // The range is saved again even when no reset happened.
        SaveUtils.saveToIosDataTimeLimit(selectTimeTag)
        KLog.e(TAG, "viewIncome setUIArguments")
        SparrowAnalytics.getInstance()
            .collectExperience(AppAnalytics.Backup_Content, AppAnalytics.Enter_whatsapp_Data_Page)
        tv_wa_big_gif.text = UIUtils.getString(R.string.whatsapp_sticker)
        // The order flag is cleared here, so the billing check it triggers runs once.
        if (SaveUtils.getIsWsidUserHasOrder()) {
            SaveUtils.setIsWsidUserHasOrder(false)
            onBillingCheckResult(mBillingManager.billingClientResponseCode)
        } else {
            prepareOrCheckPayInfoAndTranslateData()
        }
        // The size check sets the button first. The search started next calls
        // refreshSelectionState when it finishes, which sets the button again from the selection.
        updateSubmitButtonEnabled()
        startSearchData(selectTimeTag)
        launch {
            // The interrupt flags raised by onLivePageCall are lowered before the cache folder is
            // cleaned.
            DocumentFileCopyHelper.needInterrupt = false
            ConstantStatus.threadTaskNeedInterrupted = false
            // The filtered copies of earlier runs (whutsapper/Databases/<time>) are deleted.
            FileUtils.deleteFolderFile(
                BaseApplication.getBaseInstance().appCacheDataPath + "/whutsapper/Databases/", false
            )
        }
    }

    override fun userStatusChange(isLogin: Boolean) {
        // On logout, a paid state is dropped and purchases are queried again. A login, or a logout
        // while unpaid, changes nothing.
        KLog.d("billing", "isLogin=$isLogin and isPurchased=$isPurchased")
        if (!isLogin && isPurchased) {
            isPurchased = false
            isPurchasedWaOrWb = -1
            isBuyMobileTrans = false
            mBillingManager.queryPurchases()
        }
    }
}
