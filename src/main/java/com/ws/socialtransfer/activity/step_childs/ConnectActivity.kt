/*
 * Drives the cable connection step to an iOS device. It shows a child page for waiting,
 * authorizing or connecting, and asks Android's UsbManager for permission on attached devices.
 * Once permission arrives for a device with vendor id 0x05ac, it reads a UUID through
 * connectManager and starts a native connection. Results come back through the IOnConnect
 * callbacks registered on connectManager under this fragment's tag, and a success reads the
 * device's base info before moving on to the StartTransfer step. The flags isConnectAvaliable and
 * connectSuccess are shared by the RxBus listeners, the 20-second retry loop and the callbacks, so
 * only one attempt runs at a time.
 */
package com.ws.socialtransfer.activity.step_childs

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.connection.ConnectJNI
import com.trello.rxlifecycle3.android.FragmentEvent
import com.peltanex.Usbmuxd
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.fragment.OtgAuthFragment
import com.ws.socialtransfer.util.DeviceConnectionStatus
import com.ws.socialtransfer.util.JsonUtil
import com.ws.socialtransfer.util.RateDialogHelper
import com.ws.socialtransfer.util.TmpDirCleaner
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.bean.RestartAppEvent
import mt.cydalin.baselibrary.bean.events.DeviceAttachedEvent
import mt.cydalin.baselibrary.bean.events.DeviceDetachedEvent
import mt.cydalin.baselibrary.bean.events.DevicePermissionEvent
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.RequestCallBack
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics
import unnamed.BaseToAndConnectFragment
import unnamed.OtgConnectToAndFragment
import unnamed.OtgDeniedToAndAuthFragment
import unnamed.OtgWaitDeviceToAndFragment

/**
 * Behaves as a fragment. It implements IOnConnect to receive native connection events and
 * FragmentListener so that child pages can report back with a ConnectionPage.
 */
class ConnectActivity : BaseFragment(), ConnectJNI.IOnConnect, BaseFragment.FragmentListener<ConnectActivity.ConnectionPage> {

    /**
     * Set true by a detach event and cleared by attach events and by setUIArguments. While it is
     * true, toNextPage does not advance and onResume returns to the wait page.
     */
    private var isDetachConnect = false
    /**
     * Gate for starting an attempt. openUsbDevice sets it false before reading the UUID, and every
     * failure path, detach and failed result sets it back to true. The retry loop and the
     * permission listener act only while it is true.
     */
    private var isConnectAvaliable = true
    /**
     * Becomes true only on a Success result with a non-null node id. While it holds,
     * tryGetUsbPermission and openUsbDevice return early. Attach and detach events clear it.
     */
    private var connectSuccess = false
    /**
     * True marks the page as left, because onLivePageCall sets it. onResume re-requests permission
     * only while it is false.
     */
    private var isIncome = true
    /**
     * Lets getIosDeviceInfoAndReport run at most once per entry. It is reset in setUIArguments.
     */
    private var isupdate = true
    /**
     * The child page last placed in fragment_container. It keeps the previous instance when
     * setNewFragment gets a page it has no case for.
     */
    private var currentFragment: BaseToAndConnectFragment? = null
    /**
     * Fetched again on every tryGetUsbPermission. openUsbDevice refuses to proceed while it is
     * still null.
     */
    var mUsbManager: UsbManager? = null


    /**
     * Only Auth, Connect, WaitDevice and DeniedAuth map to child pages in setNewFragment.
     * NeedUSBPermission, Failure and Successful fall into its empty branch.
     */
    enum class ConnectionPage {
        NeedUSBPermission,
        DeniedAuth,
        Auth,
        Connect,
        Failure,
        Successful,
        WaitDevice
    }

    override fun layoutId(): Int {
        return R.layout.to_ios_activity_connect
    }

    /**
     * Entry point for each visit: it resets state, shows the wait page, registers callbacks and
     * starts asking for USB permission.
     */
    override fun setUIArguments(arguments: Bundle?) {
        super.setUIArguments(arguments)
        KLog.e(tag, "viewIncome setUIArguments")
        sendEvent(
            AppAnalytics.Home_Action,
            "Connect_OTG_Start"
        )
        SparrowAnalytics.getInstance().collectExperience(
            AppAnalytics.Device_Connect,
            AppAnalytics.Enter_Connect_Page
        )
        SaveUtils.saveNeedMergeIosData(false)
        // Resets every flag so that a previous visit's success or in-flight attempt cannot block a
        // new attempt.
        isDetachConnect = false
        isConnectAvaliable = true
        connectSuccess = false
        isIncome = false
        isupdate = true
        setNewFragment(ConnectionPage.WaitDevice, "", DeviceConnectionStatus.Unplug)
        // Registers this fragment with connectManager under its tag before any connection can
        // start, so that onConnectResult and onUserInteraction reach it.
        ToIosApplication.mInstance.connectManager.into(tag)
        ToIosApplication.mInstance.connectManager.setmOnConnect(tag, this)
        startUsbRequest()
        // Drops any device UUID stored by an earlier session from Usbmuxd and clears the stored
        // value.
        removeDeviceFromJni()
        // Retry loop. Every 20 seconds (1000 * 20 ms), while the coroutine is active and the
        // fragment running, it asks for permission again, unless an attempt is in flight or a
        // loading dialog is showing.
        launch {
            while (isActive && isFragmentRunning){
                delay(1000 * 20)
                if (isConnectAvaliable && isFragmentRunning && !isLoadingShowing){
                    tryGetUsbPermission()
                }
            }
        }
        // Immediate first request, because the loop fires only after its first 20-second delay.
        tryGetUsbPermission()
    }

    override fun initView() {
        KLog.e(tag, "viewIncome initView")
        startUsbRequest()

        if (isIncome) {
            isIncome = false
        }
        // Cleans the temporary cache off the calling path, passing whether storage permission is
        // held.
        launch {
            TmpDirCleaner.cleanCache(hasStoragePermission())
        }
    }

    /**
     * Registers three RxBus listeners bound to DESTROY_VIEW, so they stop delivering once the view
     * is destroyed.
     */
    override fun initData() {
        ToIosApplication.mInstance.connectManager.into(tag)
        KLog.d(tag, "viewIncome initData")
        RxBus.getInstance()
            .register(DeviceAttachedEvent::class.java, bindUntilEvent(FragmentEvent.DESTROY_VIEW)) {
                // A new attach clears the detach and success flags so that the next permission
                // result can open a connection. Permission is requested only while the fragment is
                // running.
                isDetachConnect = false
                connectSuccess = false
                KLog.i(
                    tag,
                    "mUsbPermissionActionReceiver--AttachedEvent:income currentState=" + lifecycle.currentState + "  isFragmentRunning = " + isFragmentRunning
                )
                if (isFragmentRunning) {
                    tryGetUsbPermission()
                }
            }
        RxBus.getInstance()
            .register(DeviceDetachedEvent::class.java, bindUntilEvent(FragmentEvent.DESTROY_VIEW)) {
                KLog.i(
                    tag,
                    "mUsbPermissionActionReceiver--DetachedEvent:income"
                )
                // A detach reopens the gate, forgets any success and closes the loading dialog
                // before the device is inspected.
                isDetachConnect = true
                isConnectAvaliable = true
                connectSuccess = false
                dismissLoadingDialog()
                try {
                    val deviceRemove = it.usbDeviceInfo
                    if (null != deviceRemove) {
                        KLog.i(
                            tag,
                            "mUsbPermissionActionReceiver--ACTION_USB_DEVICE_DETACHED:deviceRemove != null"
                        )

                        // Only a device with vendor id 0x05ac removes the stored UUID and reaches
                        // the wait page. Other vendors return early and leave the current page. A
                        // null usbDeviceInfo or an exception still falls through to the wait page.
                        if (deviceRemove.vendorId == 0x05ac) {
                            removeDeviceFromJni()
                        } else {
                            KLog.i(
                                tag,
                                "mUsbPermissionActionReceiver--ACTION_USB_DEVICE_DETACHED:deviceRemove.vendorId != 0x05ac"
                            )
                            return@register
                        }
                    } else {
                        KLog.i(
                            tag,
                            "mUsbPermissionActionReceiver--ACTION_USB_DEVICE_DETACHED:deviceRemove is null"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    KLog.i(
                        tag,
                        "mUsbPermissionActionReceiver--ACTION_USB_DEVICE_DETACHED e:$e"
                    )
                }
                onFragmentCallback(ConnectionPage.WaitDevice, "")
            }
        RxBus.getInstance()
            .register(DevicePermissionEvent::class.java, bindUntilEvent(FragmentEvent.DESTROY_VIEW)) {
                KLog.i(
                    tag,
                    "mUsbPermissionActionReceiver:ACTION_USB_PERMISSION--isConnectAvaliable:$isConnectAvaliable"
                )

                // Opens the device only when all of these hold: no attempt is running, the device
                // has vendor id 0x05ac, permission was granted and no connection has succeeded.
                // Every other case is only logged.
                if (isConnectAvaliable) {
                    val usbDevice = it.usbDeviceInfo
                    if (null == usbDevice || usbDevice.vendorId != 0x05ac) {
                        KLog.e(
                            tag,
                            "mUsbPermissionActionReceiver:ACTION_USB_PERMISSION--usbDevice =$usbDevice"
                        )
                    } else if (it.hadPermission && !connectSuccess) {
                        KLog.i(
                            tag,
                            "mUsbPermissionActionReceiver:ACTION_USB_PERMISSION--granted"
                        )
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.Device_Connect,
                            AppAnalytics.Connect_Usb_Device_Permission_OK
                        )
                        KLog.i(
                            tag,
                            "mUsbPermissionActionReceiver:ACTION_USB_PERMISSION--null != usbDevice"
                        )
                        openUsbDevice(usbDevice)
                    }
                }
            }

    }

    /**
     * On the main thread, closes the loading and rate dialogs and shows a one-button restart
     * prompt.
     */
    private fun restartApp() {
        KLog.d(tag, "restartApp--income")
        launch(Dispatchers.Main){
            dismissLoadingDialog()
            RateDialogHelper.getInstance().dismissDialog()
            showDialog(
                UIUtils.getString(R.string.restart_app),
                "",
                UIUtils.getString(R.string.restart), null
            ) {
                mDialog?.dismiss()
                KLog.d(tag, "restartApp finish click")

                // Tapping the button posts RestartAppEvent with true and the home name from
                // AppKeyAndIdConfig.
                RxBus.getInstance().post(
                    RestartAppEvent(
                        true,
                        AppKeyAndIdConfig.getInstance().getAPP_HOME_NAME()
                    )
                )
            }
        }
    }

    /**
     * Builds a new child fragment for the page, passes it the status and errorMsg, and swaps it
     * into fragment_container, tagged with the page name. It returns true in every case.
     */
    private fun setNewFragment(
        page: ConnectionPage,
        errorMsg: String,
        connectionStatus: DeviceConnectionStatus?
    ): Boolean {
        // Any page change ends the loading spinner first.
        dismissLoadingDialog()
        when (page) {
            ConnectionPage.Auth -> {
                KLog.i(tag, "setNewFragment--Auth")
                currentFragment = OtgAuthFragment()
            }
            ConnectionPage.Connect -> {
                KLog.i(tag, "setNewFragment--Connect")
                currentFragment = OtgConnectToAndFragment()
            }
            ConnectionPage.WaitDevice -> {
                KLog.i(tag, "setNewFragment--WaitDevice")
                currentFragment = OtgWaitDeviceToAndFragment()
            }
            ConnectionPage.DeniedAuth -> {
                KLog.i(tag, "setNewFragment--DeniedAuth")
                currentFragment = OtgDeniedToAndAuthFragment()
            }
            else -> {
            }
        }
        // currentFragment is null only before the first mapped page, so unmapped pages act on the
        // previous instance.
        if (null != currentFragment) {
            currentFragment?.setStatus(connectionStatus, errorMsg)
            val fragmentManager = childFragmentManager.beginTransaction()
            fragmentManager.replace(R.id.fragment_container, currentFragment!!, page.toString())
            fragmentManager.commit()
        }


        return true
    }

    private fun startUsbRequest() {
        KLog.d(tag, "init usb")
        ToIosApplication.mInstance.connectManager.initUsb()
    }

    /**
     * Skips the request once connected. Otherwise, after a one-second delay on the main thread, it
     * requests permission for every device in UsbManager's list, whatever its vendor.
     */
    private fun tryGetUsbPermission() {
        if (connectSuccess){
            KLog.e(tag, "had connect success")
            return
        }
        launch {
            delay(1000)
            withContext(Dispatchers.Main) {
                KLog.i(tag, "tryGetUsbPermission--income")
                mUsbManager = requireActivity().getSystemService(Context.USB_SERVICE) as UsbManager?
                if (null != mUsbManager) {
                    val deviceList = mUsbManager?.deviceList
                    if (deviceList != null && deviceList.size > 0) {
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.Device_Connect,
                            AppAnalytics.Connect_Usb_Device_Request
                        )
                        KLog.d("tryGetUsbPermission--device count:" + deviceList.size)
                        // Each request carries a broadcast PendingIntent for action
                        // "com.android.example.USB_PERMISSION", limited to this app's package. The
                        // grant or denial is delivered to that broadcast.
                        deviceList.forEach {
                            val intent = Intent("com.android.example.USB_PERMISSION")
                            intent.setPackage(requireActivity().packageName)
                            // API levels above R get the flag named below; older levels use no
                            // flags.
                            val flag: Int = if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
                                // FLAG_MUTABLE
                                33554432
                            }else{
                                0
                            }

                            // Request code 0 and an equal intent are used for every device, so
                            // each device's getBroadcast call yields a matching PendingIntent.
                            val usbPermissionIntent = PendingIntent.getBroadcast(context, 0, intent, flag)
                            mUsbManager!!.requestPermission(it.value, usbPermissionIntent)
                        }
                    }
                } else {
                    KLog.i(
                        tag,
                        "tryGetUsbPermission get mUsbManager fail,mUsbManager is empty"
                    )
                }
            }
        }
    }

    /**
     * Refuses to start without a UsbManager, while another attempt holds the gate, or after a
     * success.
     */
    private fun openUsbDevice(device: UsbDevice) {
        if (null == mUsbManager || !isConnectAvaliable) {
            KLog.i(
                tag,
                "openUsbDevice--mUsbManager == null isConnectAvaliable=$isConnectAvaliable"
            )
            return
        }
        KLog.d("openUsbDevice:income")

        if (connectSuccess){
            KLog.e(tag, "openUsbDevice- had connect success")
            return
        }

        // Closing the gate here makes later permission events and the retry loop skip while this
        // attempt runs.
        isConnectAvaliable = false
        mDialog?.dismiss()
        showLoadingDialog()

        // Registers the callback again so that the result of this attempt reaches this fragment.
        ToIosApplication.mInstance.connectManager.setmOnConnect(tag, this)
        launch {
            KLog.e(tag, "openUsbDevice--connection != null")
            var uuid = ""
            // A CancellationException from getUUid leaves uuid empty and sends the attempt down
            // the failure path.
            try {
                uuid = ToIosApplication.mInstance.connectManager.getUUid(mUsbManager, device)?: ""
            }catch (e: CancellationException){
                KLog.e(tag, "uuidTask task canceled")
            }

            // With no UUID, the gate reopens and the failure dialog is shown on the main thread.
            if (uuid.isNullOrEmpty()) {
                isConnectAvaliable = true
                KLog.e(tag, "openUsbDevice--uuid is null")
                launch(Dispatchers.Main){
                    dismissLoadingDialog()
                    showFailed()
                    KLog.d("show connect failed,uuid == null")
                }
            }else{
                // Checked again because connectSuccess may have changed while getUUid was running.
                if (connectSuccess){
                    KLog.e(tag, "openUsbDevice- had connect success")
                    return@launch
                }

                KLog.i(tag, "openUsbDevice:startConnect--" + uuid.trim())
                val saveUuid = SaveUtils.getInstance(UIUtils.getContext()).getString("deviceUUid","")
                // If a different UUID was stored (saved "A", new "B"), "A" is removed from Usbmuxd
                // before "B", the vendor id and the product id are stored.
                if (!TextUtils.isEmpty(saveUuid) && !TextUtils.isEmpty(uuid) && saveUuid != uuid.trim()){
                    removeDeviceFromJni()
                }
                try {
                    val vendorId = device.vendorId
                    val productId = device.productId
                    SaveUtils.getInstance(UIUtils.getContext()).putInt("vendorId", vendorId)
                    SaveUtils.getInstance(UIUtils.getContext()).putInt("productId",productId)
                    SaveUtils.getInstance(UIUtils.getContext()).putString("deviceUUid",uuid.trim())
                    KLog.i(tag,"startConnect--uuid:"+uuid.trim()+ " vid:"+vendorId+"  pid:"+productId)
                    if (!TextUtils.isEmpty(uuid)) {
                        SparrowAnalytics.getInstance().collectEvent(
                            AppAnalytics.Device_Connect,
                            AppAnalytics.Start_Connect
                        )
                        // Starts the native connection with the trimmed UUID. The outcome arrives
                        // through onConnectResult.
                        ToIosApplication.mInstance.connectManager.startConnect(tag, uuid.trim(), vendorId, productId)
                    } else {
                        withContext(Dispatchers.Main) { dismissLoadingDialog() }
                        isConnectAvaliable = true
                    }
                }catch (e: Exception) {
                    withContext(Dispatchers.Main) {  dismissLoadingDialog() }
                    isConnectAvaliable = true
                    KLog.i(
                        tag,
                        "openUsbDevice-exception:$e"
                    )
                    e.printStackTrace()
                    sendReport(
                        "connect failed report",
                        "ConnectJNI connect error:$e"
                    )
                }
            }
        }
    }

    /**
     * Only WaitDevice is acted on: it asks for permission again and shows the wait page. Every
     * other page value is ignored.
     */
    override fun onFragmentCallback(page: ConnectionPage, e: Any) {
        if (page == ConnectionPage.WaitDevice) {
            KLog.i(tag, "onFragmentCallback--WaitDevice")
            tryGetUsbPermission()
            setNewFragment(ConnectionPage.WaitDevice, "", DeviceConnectionStatus.Unplug)
        }

    }

    /**
     * Cancels the running attempt and resets to the wait page before the base class handles back.
     */
    override fun onBackPress(): Boolean {
        cancelConnect()
        return super.onBackPress()
    }

    override fun onStepChange(step: Int) {
        KLog.i(tag, "onStepChange--:$step")
    }

    /**
     * NeedPwd and NeedAuth both show the Auth page. A null interaction does nothing.
     */
    override fun onUserInteraction(interaction: ConnectJNI.ConnectUserInteraction?) {
        when (interaction) {
            ConnectJNI.ConnectUserInteraction.NeedPwd -> {
                KLog.i(tag, "onUserInteraction--NeedPwd")
                setNewFragment(ConnectionPage.Auth, "", DeviceConnectionStatus.Unplug)
            }
            ConnectJNI.ConnectUserInteraction.NeedAuth -> {
                setNewFragment(ConnectionPage.Auth, "", DeviceConnectionStatus.Unplug)
                KLog.i(tag, "onUserInteraction--NeedAuth")
            }
            null -> {
            }
        }
    }

    override fun lazyLoad(view: View) {
        KLog.e(tag, "viewIncome lazyLoad")
    }


    override fun onConnectResult(result: ConnectJNI.ConnectResult) {
        // The loading dialog is closed on the main thread for every result. The rest of the method
        // runs on the calling thread.
        launch(Dispatchers.Main){
            dismissLoadingDialog()
        }
        KLog.d(tag, "onConnectResult:$result")
        when (result.state) {
            // Every failure state reopens the gate and records the error code and description in
            // analytics.
            ConnectJNI.State.Cancel, ConnectJNI.State.Timeout, ConnectJNI.State.Fail -> {
                isConnectAvaliable = true

                // Codes are compared as strings. A Fail with -5 is not a restart code, so
                // restartApp runs below. A Timeout with -5 shows the failure dialog. A Cancel with
                // -5 only records analytics. A Timeout with -100 shows the restart prompt only.
                val isRestartCode = result.error.code.toString() == "-20000" || result.error.code.toString() == "-100"
                if (isRestartCode) {
                    restartApp()
                }

                KLog.d(
                    tag,
                    "ConnectResult--failCode:" + result.error.code + "  desc:" + result.error.errorDesc
                )
                if (result.state == ConnectJNI.State.Fail) {
                    sendReport(
                        "connect failed report",
                        "Fail"
                    )
                    if (!isRestartCode) {
                        restartApp()
                    }
                } else if (result.state == ConnectJNI.State.Timeout) {
                    sendReport(
                        "connect failed report",
                        "Timeout"
                    )
                    if (!isRestartCode) {
                        showFailed()
                    }
                }

                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Device_Connect,
                    AppAnalytics.Connect_Done_Result,
                    AppAnalytics.Connect_Result,
                    AppAnalytics.Connect_Fail,
                    AppAnalytics.Connect_Fail_Msg,
                    result.error.errorDesc,
                    AppAnalytics.Connect_Fail_Code,
                    result.error.code.toString()
                )
            }
            // Only logged. The gate and the success flag are left unchanged.
            ConnectJNI.State.DeviceRemove -> {
                KLog.d(tag, "onConnectResult--DeviceRemove")
            }
            ConnectJNI.State.Success -> {
                KLog.d(tag, "onConnectResult--Success")
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Device_Connect,
                    AppAnalytics.Connect_Done_Result,
                    AppAnalytics.Connect_Result,
                    AppAnalytics.Connect_Success
                )

                // Success is acted on only when no finished transfer is recorded. It then needs
                // the node id to store key_uuid and key_id and mark the connection successful.
                if (!SaveUtils.getIsTransSuccess()){
                    KLog.d(tag, "onConnectResult--isTransFinish is false")
                    if (result.node?.id != null){
                        SaveUtils.getInstance(requireContext()).putString("key_uuid", result.node.id.uuid)
                        SaveUtils.getInstance(requireContext()).putInt("key_id", result.node.id.id)
                        connectSuccess = true
                        KLog.d(tag, "onConnectResult:KEY_UUID---"+  result.node.id.uuid+"--KEY_ID--"+result.node.id.id)

                        // The first success in a visit reads the device info and moves on. A later
                        // success in the same visit only stores the ids.
                        if (isupdate){
                            val uuid = result.node.id.uuid
                            getIosDeviceInfoAndReport(uuid, result.node.id.id)
                            isupdate = false
                        }

                    }else{
                        // Without a node id the gate reopens and no page change follows.
                        isConnectAvaliable = true
                        KLog.d(tag, "onConnectResult--node is null")
                    }
                }else{
                    isConnectAvaliable = true
                    KLog.d(tag, "onConnectResult--isTransFinish is true")
                }

            }
            else -> {
                // Any state not listed above shows the Connect page.
                KLog.i(tag, "onConnectResult--Connect")
                setNewFragment(ConnectionPage.Connect, "", DeviceConnectionStatus.Unplug)

            }
        }
    }

    /**
     * Shows the spinner on the UI thread, then reads base info on IO. It stores UniqueDeviceID as
     * key_uuid when it is non-empty, along with the available capacity and the major version, and
     * records the model and capacities in analytics.
     */
    private fun getIosDeviceInfoAndReport(uuid: String, id: Int){
        activity?.runOnUiThread {
            showLoadingDialog()
            launch(Dispatchers.IO) {
                val node = ToIosApplication.mInstance.connectManager.getBaseInfo(uuid, id)
                KLog.e(tag , "ios baseInfo info :--"+node)
                try {
                    if (node != null) {
                        val uuid = node.UniqueDeviceID
                        KLog.e("uniqueDeviceID--"+uuid)
                        if (!TextUtils.isEmpty(uuid)){
                            SaveUtils.getInstance(UIUtils.getContext()).putString("key_uuid",uuid)
                        }
                        SaveUtils.getInstance(UIUtils.getContext()).putLong("DataAvailableCapacity",node.DataAvailableCapacity)

                        val baseVersion = node.ProductVersion
                        // With ProductVersion "16.4.1", split gives ["16","4","1"] and 16 is
                        // saved. A non-numeric first part throws, which the catch below handles,
                        // skipping the remaining reporting.
                        val split = baseVersion.split(".")
                        if (split.isNotEmpty()){
                            SaveUtils.saveDeviceVersion(split[0].toInt())
                        }

                        // Model names come from the asset app_ios_names.json, keyed by
                        // ProductType. The model is sent as "" when the map is null, and as the
                        // lookup result otherwise, even if ProductType has no entry.
                        val mapStr = JsonUtil.readStream(
                            UIUtils.getContext().assets
                                .open("app_ios_names.json")
                        )
                        val map = JsonUtil.parseMap(mapStr)
                        KLog.e("initConnectInfo--"+ map)

                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.Device_Connect,
                            AppAnalytics.Connect_Done_iOS,
                            AppAnalytics.iOS_Device_Model,
                            if (map != null) map[node.ProductType] else "",
                            AppAnalytics.iOS_Device_Capacity,
                            FileUtils.fileLengthFormat(node.DiskTotalCapacity.toLong()),
                            AppAnalytics.iOS_Device_Remaining_Capacity,
                            FileUtils.fileLengthFormat(node.DataAvailableCapacity.toLong())
                        )

                        KLog.i(tag, "SystemDiskCapacity--" + node.SystemDiskCapacity + "--DiskTotalCapacity--" + node.DiskTotalCapacity + "--DataTotalCapacity--" +
                                node.DataTotalCapacity + "--DataAvailableCapacity--" + node.DataAvailableCapacity + "--DataUsedCapacity--" + node.DataUsedCapacity + "----------------------------------------------" +
                                "ProductType--" + node.ProductType + "--ProductName--" + node.ProductName + "--DeviceName--" + node.DeviceName + "--HardwareModel--" + node.HardwareModel)
                    }
                } catch (e: java.lang.Exception) {
                    KLog.e("e:$e")
                    e.printStackTrace()
                }
                // showSuccess runs even when node was null or an exception was caught, so the flow
                // continues without device info.
                withContext(Dispatchers.Main){
                    showSuccess()
                }
            }
        }
    }

    private fun showSuccess() {
        launch(Dispatchers.Main){
            toNextPage()
        }
    }

    /**
     * Reopens the gate and shows the failure dialog. Confirming removes the stored UUID and
     * returns to the wait page. The error callback only removes the UUID.
     */
    fun showFailed() {

        isConnectAvaliable = true
        launch(Dispatchers.Main){
            dismissLoadingDialog()
            RateDialogHelper.getInstance().showConnectFailedDialog(requireActivity(),object :
                RequestCallBack<Boolean> {
                override fun success(re: Boolean?) {
                    removeDeviceFromJni()
                    onFragmentCallback(ConnectionPage.WaitDevice, "")
                }

                override fun onError(error: String?, code: Int) {
                    removeDeviceFromJni()
                }


            })
        }

    }

    /**
     * Shows a success toast and waits two seconds. If no detach arrived in that window, it
     * advances to the StartTransfer step. Either way it resets to the wait page for when the user
     * returns.
     */
    private fun toNextPage() {
        activity?.runOnUiThread {
            dismissLoadingDialog()
            RateDialogHelper.getInstance().dismissDialog()
            ToastUtil.getInstance().showSusscess(
                UIUtils.getString(R.string.connection_success_tips)
            )
            launch {
                delay(2000)
                withContext(Dispatchers.Main){
                    if (!isDetachConnect) {
                        sendEvent(
                            AppAnalytics.Home_Action,
                            "Connect_OTG_Success")
                        toNextPage(AllStepActivity.StepPage.StartTransfer, Bundle())
                    }
                    onFragmentCallback(ConnectionPage.WaitDevice, "")
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        KLog.e(tag, "viewIncome onResume")
        // Re-requests permission while the page is entered. Returns to the wait page if the device
        // was detached while the page was in the background.
        if (!isIncome) {
            tryGetUsbPermission()
        }
        if (isDetachConnect) {
            onFragmentCallback(ConnectionPage.WaitDevice, "")
        }
    }

    /**
     * Removes the stored "deviceUUid" from Usbmuxd and clears it. With nothing stored it does
     * nothing, so a second call has no effect.
     */
    fun removeDeviceFromJni(){
        val saveUuid = SaveUtils.getInstance(UIUtils.getContext()).getString("deviceUUid","")
        if (!TextUtils.isEmpty(saveUuid)){
            Usbmuxd.removeDevice(saveUuid)
            SaveUtils.getInstance(UIUtils.getContext()).putString("deviceUUid","")
        }
    }

    /**
     * Marks the page as left and unregisters both callbacks for this tag by passing null.
     */
    override fun onLivePageCall() {
        super.onLivePageCall()
        isIncome = true
        ToIosApplication.mInstance.connectManager.setmCallBack(tag, null)
        ToIosApplication.mInstance.connectManager.setmOnConnect(tag, null)
    }


    override fun onDestroyView() {
        // Cleanup runs only while the page is still marked as entered. Once onLivePageCall has
        // run, this block is skipped.
        if (!isIncome) {
            isIncome = true
            onLivePageCall()
            try {
                RateDialogHelper.getInstance().dismissDialog()
            } catch (e: Exception) {
                KLog.e(tag, "onDestroy: " + e.localizedMessage)
            }
        }
        super.onDestroyView()
    }

    /**
     * Shows the wait page, which also asks for permission again, before asking connectManager to
     * cancel this tag's attempt.
     */
    private fun cancelConnect() {
        onFragmentCallback(ConnectionPage.WaitDevice, "")
        ToIosApplication.mInstance.connectManager.cancelConnect(tag)
    }

}
