package com.ws.socialtransfer.activity.step_childs

import android.text.TextUtils
import android.view.View
import com.connection.ConnectJNI
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.step_childs.merge_data.TempEmptyToAndFragment
import com.ws.socialtransfer.fragment.OtgAuthFragment
import com.ws.socialtransfer.fragment.TransferFailFragment
import com.ws.socialtransfer.fragment.TransferIosUpFragment
import com.ws.socialtransfer.fragment.TransferingFragment
import com.ws.socialtransfer.util.TmpDirCleaner
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.TimeUtil
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.WBNameHelper
import mt.cydalin.baselibrary.utils.klog.KLog
import unnamed.OtgDeniedAuthFragment

class TransferActivity : BaseFragment(), ConnectJNI.IOnConnect, ConnectJNI.onTransferCallBack, BaseFragment.FragmentListener<TransferActivity.TransferPage> {

    /**
     * to another page
     */
    private fun setNewFragment(page: TransferPage, withTitle: Boolean = true, msg: String = ""): Boolean {
        // the current fragment is reused, so no replace transaction is needed
        var isRepeat = false
        // This is the companion flag, shared by every instance. It is cleared on each page change.
        isTransfering = false
        KLog.d(TAG, "setNewFragment into page name --" + page.name)
        if (TransferPage.Transfering != page) {
            // Leaving the transfer page resets progress, so coming back to Transfering starts from
            // 1.
            progressNum = 1
        }

        when (page) {
            TransferPage.Failed -> {
                KLog.e(TAG, "setNewFragment--Failed")
                //关闭熄屏
                resetBrightness()
                if (withTitle)
                    initToolBarText(UIUtils.getString(R.string.transfer_done_feedback1).replace("?", ""))
                // An existing failure page is kept as is, so a new message is not applied to it.
                if (currentFragment is TransferFailFragment) {
                    KLog.d("currentFragment is repeat")
                    return true
                }
                currentFragment = TransferFailFragment.newInstance(tmpPath).apply {
                    // The message is set only once until OpenFindMyPhone or Transfering clears
                    // failReasonRepeat.
                    if (!failReasonRepeat && msg != null) {
                        failReasonRepeat = true
                        setFailMsg(msg)
                    }
                }
            }


            TransferPage.OpenFindMyPhone -> {
                failReasonRepeat = false
                //关闭熄屏
                resetBrightness()

                if (withTitle)
                    initToolBarText(UIUtils.getString(R.string.find_phone))
                if (currentFragment is TransferIosUpFragment) {
                    KLog.d("currentFragment is repeat")
                    ToastUtil.getInstance().show(UIUtils.getString(R.string.find_phone_title))
                    return true
                }
                currentFragment = TransferIosUpFragment()
            }
            TransferPage.NoTmp -> {
                //关闭熄屏
                resetBrightness()

                KLog.e(TAG, "setNewFragment--NoTmp")
                initToolBarText(UIUtils.getString(R.string.copy_failed))
                currentFragment = TempEmptyToAndFragment()
            }
            TransferPage.DeniedAuth -> {
                KLog.i(TAG, "setNewFragment--DeniedAuth")
                currentFragment = OtgDeniedAuthFragment()
            }
            TransferPage.Auth -> {
                KLog.i(TAG, "setNewFragment--Auth")
                currentFragment = OtgAuthFragment()
            }
            TransferPage.Transfering -> {
                failReasonRepeat = false
                if (withTitle)
                    initToolBarText(UIUtils.getString(R.string.transfering_data))
                if (currentFragment is TransferingFragment) {
                    KLog.d("currentFragment is repeat：$progressNum")
                    (currentFragment as TransferingFragment).updateProgress(progressNum)
                    isRepeat = true
                } else {
                    currentFragment = TransferingFragment()
                    (currentFragment as TransferingFragment).updateProgress(1)
                }
                // The remaining time is estimated once, while transferTime is still -1 and a
                // stored size is known. Later calls reuse it.
                if (SaveUtils.getInstance(UIUtils.getContext()).getTransStore() > 0 && transferTime == -1) {
                    transferTime = TmpDirCleaner.calcTransferTime(SaveUtils.getInstance(UIUtils.getContext()).transStore)
                }

                KLog.d("transferTime==$transferTime")
                // A zero or negative estimate is not shown.
                if (transferTime > 0) {
                    (currentFragment as TransferingFragment).showTransferTime(UIUtils.getString(R.string.remaining_time, TimeUtil.formatSecondToTimeStr(transferTime)))
                }
            }
            TransferPage.UnlockPhone -> {
                resetBrightness()
            }
            else -> {
                KLog.d(TAG, "setNewFragment page --" + page.name + " withTitle --" + withTitle + " msg--" + msg)
            }
        }
        // Only a reused TransferingFragment skips the transaction. The other repeat cases have
        // already returned early.
        if (!isRepeat) {
            currentFragment?.apply {
                this@TransferActivity.childFragmentManager.beginTransaction().replace(R.id.ll_container, this, page.name).commit()
            }
        }
        return true
    }


    /**
     * 伴生对象
     */
    companion object {

        /**
         * Companion state is static, so it is shared across instances and outlives any one
         * fragment.
         */
        private var isTransfering = false
        private var checkTime = 0
        private var finishTime: Long = -1
        /**
         * 是否在当前页面
         */
        private var isInThePage = true

        fun isTransfering(): Boolean {
            return isTransfering
        }

        fun setTransfering(value: Boolean) {
            isTransfering = value
        }

        fun getCheckTime(): Int {
            return checkTime
        }

        fun setCheckTime(value: Int) {
            checkTime = value
        }

        fun isInThePage(): Boolean {
            return isInThePage
        }

        fun setInThePage(value: Boolean) {
            isInThePage = value
        }

        fun getFinishTime(): Long {
            return finishTime
        }

        fun setFinishTime(value: Long) {
            finishTime = value
        }
    }




    /**
     * 转到android
     * 去Check。setUIArgumentsMergeToAnd
     */
    private fun setUIArgumentsMergeToAnd() {
        // The saved merge result is cleared and the progress page is shown before the connection
        // manager is set up.
        errorCode = 0
        setNewFragment(TransferPage.Transfering)
        SaveUtils.saveMergeToAndTransResult(false,"")
        // Listeners are registered before the uuid check, so connection and transfer callbacks
        // reach this fragment.
        ToIosApplication.mInstance.connectManager.apply {
            into(TAG)
            setmOnConnect(TAG, this@TransferActivity) //监听
            setmCallBack(TAG, this@TransferActivity)
        }
        // A transfer needs the device uuid. Without it the lost-device path runs instead.
        if (!TextUtils.isEmpty(SaveInstanceUtil.getInstance().keyUuid)) {
            isDeviceDisConnect = false
            progressNum = 1
            finishResult = -1
            originBattery = getBattery()
            KLog.e(TAG, "initData--mUUid:" + SaveInstanceUtil.getInstance().keyUuid + "}")
            isTransToAndroid = true
            launch {
                // The result decides whether to resume earlier merge data or start a new transfer.
                val hasOldData = (async {
                    checkAllFileFinish(this@TransferActivity)
                }).await()
                if (hasOldData) {
                    KLog.e(TAG, "had old data !")
                    val file = File("${BaseApplication.getBaseInstance().appCacheDataPath}iosback_merge/${SaveInstanceUtil.getInstance().keyUuid}/${WBNameHelper.getIosDataName()}")
                    // File.lastModified returns 0 when the file does not exist.
                    val époque = NumberUtils.toLong(file.lastModified())

                    // Restoring and starting a transfer touch the UI, so they run on the main
                    // thread.
                    withContext(Dispatchers.Main) {
                        restoreOldData(époque, this@TransferActivity)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        startNewTransfer(this@TransferActivity)
                    }
                }

            }
        } else {
            KLog.e(TAG, "initData--keyUuid is null")
            KLog.d(TAG, "setUIArguments--keyUuid is null, call lostDevice")
            lostDeviceConnect()
        }
    }

    //失败原因的弹框的重复显示的控制
    private var failReasonRepeat = false;


    private fun showErrorMsg(message: String) {
        KLog.e(TAG, "showErrorMsg--income")
        showErrorPage(message, TransferFailType.TransferRetry)
    }

    internal fun showErrorPage(sequence: String, type: TransferFailType) {
        isTransfering = false
        transferFailType = type
        // Pending handler messages are dropped so none of them run after the failure page is
        // shown.
        mHandler?.removeCallbacksAndMessages(null)
        // withTitle is false, so the toolbar text is left unchanged.
        setNewFragment(TransferPage.Failed, false, sequence)
    }

    internal var currentFragment: BaseFragment? = null
    /** 用户点击取消传输，建立弹窗  */
    private fun showQuitDialog() {
        showDialog(UIUtils.getString(R.string.cancel_trans), UIUtils.getString(R.string.cancel), UIUtils.getString(R.string.yes), View.OnClickListener {
            mDialog?.dismiss()
        }, View.OnClickListener {
            mDialog?.dismiss()
            // Only confirming leaves for the select page. Cancel just closes the dialog.
            toSelectPage()
        })
    }
    /**
     * phone screen brightness
     */
    private var phoneBrightness = 1f


    //设置熄屏
    private fun setScreenBrightnessValue() {
        val window = requireActivity().window
        var layoutParams = window.attributes
        // The window's previous value is stored here before it is overwritten.
        phoneBrightness = layoutParams.screenBrightness
        KLog.d(TAG, "setScreenBrightnessValue--income$phoneBrightness")
        // screenBrightness is negative when the window follows the system setting, so that case
        // and full brightness (>= 1) are dimmed too. For example, 0.5 * 255 = 127.5 exceeds 40 and
        // is dimmed to 40/255 ≈ 0.157, while 0.1 * 255 = 25.5 is left unchanged.
        if (phoneBrightness * 255 > 40 || phoneBrightness <= 0 || phoneBrightness >= 1) {
            val progress = 40f / 255
            KLog.d(TAG, "setScreenBrightnessValue--income$progress")
            layoutParams.screenBrightness = progress
            window.attributes = layoutParams
        } else {
            KLog.d(TAG, "Brightness in user is very low,no need change。" + 255 * phoneBrightness)
        }
    }


    internal var progressNum = 1

    internal var isTransToAndroid = false

    enum class TransferPage {
        WhatsappInstaled,
        OpenFindMyPhone,
        UnlockPhone,
        Transfering,
        TransferDone,
        StartTransfer,
        Failed, NoTmp, DeniedAuth, Auth
    }

    /**
     * 转移失败类型
     */
    enum class TransferFailType {
        NoSpacesAndroid,
        NeedReconnect,
        RestartIphone,
        RestartApp,
        NoSpacesIphone,
        TransferRetry,
        NoInstallWhatsApp,
        NeedPassWord,
        ToAndroidRetry, NoSpacesAndroidToAndroid
    }

    private var transferFailType: TransferFailType = TransferFailType.TransferRetry
    var tmpPath = ""
    internal var originBattery = 0f
    internal var isDeviceDisConnect = false
    internal var mHandler: MyHandle? = null
    internal var errorCode = 0

    /**
     * -1 means no estimate has been computed yet.
     */
    internal var transferTime = -1

    /**
     * -1 means no result yet. It is reset before each transfer to Android.
     */
    private var finishResult = -1



}
