/*
 * Shows a QR code that another phone scans to join a phone-to-phone transfer. When the activity is
 * created, the fragment calls createWifiGroup; on success it turns the group details, free storage
 * and a phone-transfer flag into JSON, draws that JSON as a QR bitmap and shows the network name
 * and key, and on failure it shows a retry panel. The retry button builds the code from the
 * currently connected WLAN instead. Boolean fields record progress: onDestroyView reads them to
 * choose a failure report, and onResume reads them to recheck the default SMS app.
 */
package cn.mt.cydalin.mobiletrans.connect.fragment

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import qrcode.QrCodeEncoder

import cn.mt.cydalin.mobiletrans.base.BaseFragment
import cn.mt.cydalin.mobiletrans.send.WifiGuideActivity
import cn.mt.cydalin.mobiletrans.utils.FileUtils
import cn.mt.cydalin.mobiletrans.utils.SPUtils
import cn.mt.cydalin.mobiletrans.utils.UIUtils
import cn.mt.cydalin.mobiletrans.utils.UploadHelper
import cn.mt.cydalin.mobiletrans.utils.Utils
import cn.mt.cydalin.mobiletrans.utils.ViewDialogUtils
import cn.cydalin.common.widget.CustomDialog
import cn.cydalin.data.transfer.management.ConstantInfo
import cn.cydalin.data.transfer.management.TransferManager
import cn.cydalin.data.transfer.management.TransferProgressHelp
import cn.cydalin.wifi.management.wifi.WifiBand
import cn.cydalin.wifi.management.wifi.WifiDesGroupBean
import cn.cydalin.wifi.management.wifi.WifiGroupBean
import cn.cydalin.wifi.management.wifi.WifiUtil

import com.drfone.mtres.R
import com.google.gson.Gson
import com.cydalin.common.util.LogUtil
import com.cydalin.common.util.StringUtil

import listener.AccountListener

import databinding.PhoneTransQrCodeBinding

/**
 * Instances come from newInstance; the view exists only between onCreateView and onDestroyView.
 */
class PhoneTransQrCodeFragment : BaseFragment() {
    private lateinit var binding: PhoneTransQrCodeBinding

    /**
     * Set by setSmsDefaultApp and cleared in onResume once this app's package is the default SMS
     * app.
     */
    private var isClickSmsDefault = false
    /**
     * Snapshot of WifiUtil.isP2pConnected() taken when the group code is shown; when it is true,
     * onPause logs the P2P state again.
     */
    private var isP2pGroup = false
    /**
     * Set when createWifiGroup succeeds; onDestroyView uses it to tell a group failure from a QR
     * failure.
     */
    private var isCreateWifi = false

    /**
     * Set only after the group QR bitmap is placed in the view; while it is false, onDestroyView
     * uploads a failure report.
     */
    private var isShowWifiCode = false

    /**
     * Guard so checkDefaultSms does its work once for each value of hasSmsFromBleServiceUuid.
     */
    private var isHasCheckDefaultSms = false
    private var hasSmsFromBleServiceUuid = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the fragment's own layoutInflater and the one-argument inflate, so the root is not
        // attached to container here. Because binding is lateinit, every method that touches it
        // must run after this one.
        binding = PhoneTransQrCodeBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun dateCollectShowQrTime(beginTime: Long) {
    }

    /**
     * Path that skips group creation: the ip field is a fixed literal, port is 8846 and wifiType
     * is 1, while wlanIp carries the device's real Wi-Fi address and isWlanConnect is true. With
     * no Wi-Fi, the dialog's confirm button calls this method again, so it keeps asking until
     * Wi-Fi connects or the user cancels.
     */
    private fun showWlanCode() {
        if(WifiUtil.isWifiConnected(binding.root.context)) {
            binding.llCreateFail.visibility = View.GONE
            binding.llWifiInfo.visibility = View.VISIBLE
            binding.imageCode.visibility = View.VISIBLE
            binding.tvWifiNew.text = getConnectWifiSsid()

            val mWifiDesGroupBean = WifiDesGroupBean().apply {
                this.ip = StringUtil.toSafeString("192.168.49.1")
                this.newPhone = ConstantInfo.isNewPhone()
                this.avaliableSize = FileUtils.getAvailableStore()
                this.port = 8846
                this.wifiType = 1
                this.wlanIp = WifiUtil.getWifiAddress(UIUtils.getContext())
                this.isWlanConnect = true
                this.setIsPhoneTransfer(true)
            }
            // Runs before the bitmap is built, so it is called even if encoding later throws.
            TransferManager.onGetWlanCodeCreated(context)
            // Uses the same JSON-to-bitmap step and the same 234 dp size as the group code in
            // onActivityCreated.
            val bitmap: Bitmap = QrCodeEncoder.encodeAsBitmap(Gson().toJson(mWifiDesGroupBean), UIUtils.dip2Px(234))
            binding.imageCode.visibility = View.VISIBLE
            binding.imageCode.setImageBitmap(bitmap)
        } else {
            activity?.let {
                CustomDialog.Show(it, R.string.please_connect_wifi, R.string.try_again, true,
                    object : CustomDialog.MyDialogCallBack {
                        override fun Cancel() {
                        }

                        override fun Confirm() {
                            showWlanCode()
                        }

                    })
            }
        }
    }

    /**
     * Example: a call with (true, true) sets the guard, and a second call with (true, true)
     * returns at once; a later call with (false, false) sees a changed flag, resets the guard and
     * runs again. The guard is set even when hasClickEvent is false, so a later click with an
     * unchanged flag does nothing.
     */
    override fun checkDefaultSms(hasClickEvent: Boolean, hasSmsFromBleServiceUuid: Boolean) {
        if(this.hasSmsFromBleServiceUuid != hasSmsFromBleServiceUuid){
            isHasCheckDefaultSms = false
        }
        if (isHasCheckDefaultSms) {
            return
        }
        this.hasSmsFromBleServiceUuid = hasSmsFromBleServiceUuid
        isHasCheckDefaultSms = true
        if (hasClickEvent) {
            activity?.let {
                if (Utils.getDefaultSmsApp(requireActivity()) != requireActivity().applicationContext.packageName) {
                    // The preference defaults to true, so the explanatory dialog appears only the
                    // first time. It is switched off before the dialog opens, and later calls go
                    // straight to setSmsDefaultApp.
                    if (SPUtils.getInstance(requireContext())
                            .getBoolean("phone_trans_guide_default_sms", true)
                    ) {
                        SPUtils.getInstance(requireContext())
                            .putBoolean("phone_trans_guide_default_sms", false)
                        ViewDialogUtils.getInstance().showCommonDialog(
                            requireActivity(), true,
                            getString(R.string.need_sms_default_permission1),
                            getString(R.string.goto_set),
                            object : AccountListener<Boolean?> {
                                override fun beforeRequest() {
                                    //noop
                                }

                                override fun success(data: Boolean?) {
                                    setSmsDefaultApp(requireActivity().applicationContext.packageName)
                                }

                                override fun onError(errorMsg: String?) {
                                    //noop
                                }
                            })
                    } else {
                        setSmsDefaultApp(requireActivity().applicationContext.packageName)
                    }
                }
            }
        }
    }

    /**
     * Only sets isClickSmsDefault so that onResume rechecks the default SMS app; always returns 0.
     */
    private fun setSmsDefaultApp(packageName: String): Int {
        isClickSmsDefault = true
        return 0
    }

    override fun isPhoneTrans(): Boolean = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The speed-up tip starts hidden. It is shown only when a reconnect is in progress, a code
        // should be shown and Wi-Fi is connected. Tapping the tip opens the Wi-Fi guide, and the
        // close icon hides it.
        binding.imageClose.setOnClickListener { binding.layoutWifiTip.visibility = View.GONE }
        binding.layoutWifiTip.setOnClickListener {
            WifiGuideActivity.startWifiGuideActivity(it.context, true)
        }
        binding.layoutWifiTip.visibility = View.GONE
        if (TransferManager.isReconnect() && ConstantInfo.isShowCode()) {
            if (WifiUtil.isWifiConnected(binding.root.context)) {
                LogUtil.log("show textSpeedUp")
                binding.layoutWifiTip.visibility = View.VISIBLE
            }
        }
        // Retry does not create a group again; it switches to the WLAN code path.
        binding.btnRetryCreate.setOnClickListener {
            showWlanCode()
        }

        // Taken before the asynchronous group request so that the success callback can pass the
        // elapsed start time to dateCollectShowQrTime.
        val beginTime = System.currentTimeMillis()
        createWifiGroup(object : AccountListener<WifiGroupBean?> {
            override fun beforeRequest() {
            }

            override fun success(mWifiGroupBean: WifiGroupBean?) {
                dateCollectShowQrTime(beginTime)
                isCreateWifi = true
                val mWifiDesGroupBean = WifiDesGroupBean().apply {
                    this.newPhone = mWifiGroupBean!!.newPhone
                    this.avaliableSize = FileUtils.getAvailableStore()
                    // When the group reports no ip, the same fixed literal as in showWlanCode is
                    // used.
                    this.ip = if (mWifiGroupBean.ip.isNullOrEmpty()) {
                        StringUtil.toSafeString("192.168.49.1")
                    } else {
                        StringUtil.toSafeString(mWifiGroupBean.ip)
                    }
                    this.network = StringUtil.toSafeString(mWifiGroupBean.network)
                    this.password = StringUtil.toSafeString(mWifiGroupBean.password)
                    this.port = mWifiGroupBean.port
                    this.wifiType = mWifiGroupBean.wifiType
                    this.setIsPhoneTransfer(true)
                }

                LogUtil.log("Build.MANUFACTURER=" + Build.MANUFACTURER + " Build.BRAND=" + Build.BRAND)
                LogUtil.log("is6GHzBandSupported=" + WifiUtil.is6GHzBandSupported(UIUtils.getContext()))
                LogUtil.log("mWifiDesGroupBean=" + mWifiDesGroupBean)
                LogUtil.log("WifiUtil.isP2pConnected()=" + WifiUtil.isP2pConnected())

                isP2pGroup = WifiUtil.isP2pConnected()

                val bitmap: Bitmap = QrCodeEncoder.encodeAsBitmap(Gson().toJson(mWifiDesGroupBean), UIUtils.dip2Px(234))
                binding.imageCode.visibility = View.VISIBLE
                binding.llCreateFail.visibility = View.GONE

                binding.tvManuallyTips.visibility = View.VISIBLE
                binding.llHotspotInfo.visibility = View.VISIBLE
                binding.imageCode.setImageBitmap(bitmap)
                isShowWifiCode = true
                binding.tvWifi.text = mWifiGroupBean!!.network
                binding.tvKey.text = mWifiGroupBean!!.password
                // With any wifiType other than 1, the code is still shown, but an error report is
                // also uploaded.
                if (mWifiGroupBean!!.wifiType != 1) {
                    UploadHelper.startDealUpload(null, "CREATE_HOT_ERROR_REPORT-phone_create_group_error")
                }
            }

            // Hides the code and hotspot details and shows the failure panel, whose retry button
            // leads to showWlanCode; isCreateWifi stays false.
            override fun onError(errorMsg: String?) {
                binding.llCreateFail.visibility = View.VISIBLE
                binding.imageCode.visibility = View.GONE
                binding.tvManuallyTips.visibility = View.GONE
                binding.llHotspotInfo.visibility = View.GONE

            }

        })

        if (ConstantInfo.isClickIphone()) {
            binding.tvQrTitle.text = UIUtils.getString(R.string.ios_scan_code)
        } else {
            binding.tvQrTitle.text = UIUtils.getString(R.string.qr_code_tips_newphone)
        }
        // Progress is reset each time the fragment's activity is created, after the group request
        // has been started.
        TransferProgressHelp.getInstance().resetProgress()
    }

    override fun onResume() {
        super.onResume()
        if (ConstantInfo.isClickIphone()) {
            binding.tvQrTitle.text = UIUtils.getString(R.string.qr_code_tips_new)
        } else {
            binding.tvQrTitle.text = UIUtils.getString(R.string.qr_code_tips_newphone)
        }
        binding.tvQrTitle.text = getString(com.cydalin.drfone.common.R.string.drfone_open_drfone_on_the_receiving_phone)

        // The flag stays set until a resume finds this package is the default SMS app, so every
        // resume rechecks until then.
        if (isClickSmsDefault) {
            if (Utils.getDefaultSmsApp(requireActivity()) == requireActivity().applicationContext.packageName) {
                isClickSmsDefault = false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if(isP2pGroup){
            LogUtil.log("WifiUtil.isP2pConnected()=" + WifiUtil.isP2pConnected())
        }
    }

    override fun onStart() {
        super.onStart()
        // Only hides the tip when Wi-Fi is down; showing it again happens only in
        // onActivityCreated.
        if (!WifiUtil.isWifiConnected(binding.root.context)) {
            binding.layoutWifiTip.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Example: if the group was never created, the report is Create_wifi_fail; if it was
        // created but no bitmap was shown, the report is Create_QR_fail; if the code was shown,
        // nothing is uploaded.
        if (!isShowWifiCode) {
            if (!isCreateWifi) {
                UploadHelper.startDealUpload(null, "CREATE_HOT_FAIL-Create_wifi_fail")
            } else {
                UploadHelper.startDealUpload(null, "CREATE_HOT_FAIL-Create_QR_fail")
            }
        }
    }

    override fun onWifiHotCreate(mWifiGroupBean: WifiGroupBean, wifiBand: WifiBand) {
        super.onWifiHotCreate(mWifiGroupBean, wifiBand)
    }

    companion object {
        /**
         * Takes no arguments, so the fragment reads all its state from shared helpers rather than
         * from a Bundle.
         */
        fun newInstance(): PhoneTransQrCodeFragment = PhoneTransQrCodeFragment()
    }
}
