/*
 * Runs the screen that links an attached USB phone to this device. Setup asks for USB permission
 * for every attached device, repeating every 20 seconds, on device attach and on the waiting page.
 * A granted permission for vendor id 0x5ac goes to openUsbDevice, which reads the device id and
 * starts connectManager's connection with this activity as the listener. onConnectResult then
 * changes the fragment, shows a dialog or restart prompt, or, via showSuccess, opens the password
 * or transfer activity. isConnectAvaliable is shared by all these paths as a busy flag, so only
 * one open-and-connect attempt runs at a time.
 */
package com.ws.wutsandroid.activity

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.text.TextUtils
import com.connection.ConnectJNI.ConnectResult
import com.connection.ConnectJNI.ConnectUserInteraction
import com.connection.ConnectJNI.IOnConnect
import com.connection.ConnectJNI.State
import com.trello.rxlifecycle3.android.ActivityEvent
import com.peltanex.Usbmuxd
import com.ws.wutsandroid.R
import com.ws.wutsandroid.fragment.OtgAuthToAndFragment
import com.ws.wutsandroid.util.DeviceConnectionStatus
import com.ws.wutsandroid.widget.PageType
import com.ws.wutsandroid.widget.ToAndroidStepView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.base.BaseFragment.FragmentListener
import mt.cydalin.baselibrary.bean.RestartAppEvent
import mt.cydalin.baselibrary.bean.events.DevicePermissionEvent
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.RequestCallBack
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.widget.ViewDialogUtils
import com.ws.socialtransfer.ToIosApplication
import analytics.AnalyticsTracker
import analytics.PasswordTracker
import unnamed.BaseToAndConnectFragment
import unnamed.OtgConnectToAndFragment
import unnamed.OtgDeniedToAndAuthFragment
import unnamed.OtgWaitDeviceToAndFragment

/**
 * 关于苹果手机连接Android手机的页面
 */
class ConnectToAndActivity : AppToAndBaseActivity(), IOnConnect, FragmentListener<ConnectToAndActivity.ConnectionPage> {

    /**
     * Holds the fragment most recently created by setNewFragment; it is what gets committed to the
     * container, so it must be set before the first commit.
     */
    private var currentFragmentToAnd: BaseToAndConnectFragment? = null

    /**
     * Busy flag: openUsbDevice sets it false before an attempt. Failure paths, detach, most
     * connect results and the overflow in registerPermissionReceiver set it back to true. While
     * false, permission events and the 20-second retry are skipped.
     */
    private var isConnectAvaliable = true
    /**
     * Counts permission events dropped while busy. Events 1 to 3 only count up; event 4 makes the
     * count 4, which is more than 3, so the count resets to 0 and the flag frees. That fourth
     * event is still dropped; the next one is handled.
     */
    private var connectAvaliableFalseCount = 0

    /**
     * One-shot flag, so only the first Success result in this activity's life fetches base info
     * and calls showSuccess.
     */
    private var isupdate = true

    /**
     * Stays true until initView finishes its setup. onResume retries permission only after setup,
     * and onDestroy clears the connect listener only if setup ran.
     */
    private var isRealIncome = true
    /**
     * Both of these are rewritten from the intent extras on every call to checkCanConnect.
     */
    private var isCanConnect = true
    private var lostDevice = false

    /**
     * Set on each permission attempt in tryGetUsbPermission and later passed to getUUid, so it is
     * null until the first attempt runs.
     */
    private var mUsbManager: UsbManager? = null

    /**
     * setNewFragment builds fragments only for Auth, Connect, WaitDevice and DeniedAuth;
     * onFragmentCallback acts only on WaitDevice.
     */
    enum class ConnectionPage { NeedUSBPermission, DeniedAuth, Auth, Connect, Failure, Successful, WaitDevice }

    override fun initData() {
        //判断是否来自苹果APP
        val isToIos = SaveUtils.isToIos()
        // The activity closes when the extras do not allow a connection or the to-iOS flag is set.
        // onResume and initView repeat the same two checks, so they do no setup for a closing
        // activity.
        if (!checkCanConnect() || isToIos)  {
            KLog.d("initData--checkIsCanConnect =${checkCanConnect()} || not from app is $isToIos")
            finish()
        }else{
            AnalyticsTracker.trackConnectPageEnter()
        }
    }

    override fun onResume() {
        super.onResume()
        val isToIos = SaveUtils.isToIos()
        if (checkCanConnect() && !isToIos)  {
            // After setup, every resume asks for permission again.
            if (!this.isRealIncome) {
                tryGetUsbPermission()
            }
            // The lost_device extra sends the screen to the waiting page, which also asks for
            // permission again.
            if(lostDevice) {
                onFragmentCallback(ConnectionPage.WaitDevice, "")
            }
        }
    }

    /**
     * 检查是否可以连接
     */
    private fun checkCanConnect(): Boolean{
        // Has side effects: it refreshes isCanConnect and lostDevice from the intent. It returns
        // true only when is_can_connect is present and true and the transfer is not yet marked
        // successful. A missing extra counts as false.
        isCanConnect = intent.getBooleanExtra("is_can_connect", false)
        lostDevice = intent.getBooleanExtra("lost_device", false)
        return !SaveUtils.getIsTransSuccess() && isCanConnect
    }

    override fun initView() {
        val isToIos = SaveUtils.isToIos()
        if (checkCanConnect() && !isToIos)  {
            this.initToolBar(this, UIUtils.getString(R.string.conncet_device))

            this.findViewById<ToAndroidStepView>(R.id.viewStep).changePage(PageType.Connect)
            // Setup always starts on the waiting page.
            setNewFragment(ConnectionPage.WaitDevice, "", DeviceConnectionStatus.Unplug)

            //退出页面的事件
            mToolbar?.setNavigationOnClickListener {
                //取消所有连接
                ToIosApplication.mInstance.connectManager.cancelConnect(TAG)
                // The connection is cancelled under TAG before the screen closes, so no attempt
                // keeps running without this screen.
                finish()
            }

            // Marks setup as done (see isRealIncome).
            this.isRealIncome = false
            // TAG is the same key later passed to cancelConnect, setmOnConnect and startConnect.
            ToIosApplication.mInstance.connectManager.into(TAG)

            //初始化USB模块
            this.initUsbmuxd()
            // Clears any device id saved by an earlier session before new attempts begin.
            this.removeSavedDevice()

            // The retry loop runs in this activity's coroutine scope and stops only when that
            // scope is cancelled.
            launch {
                // 每20秒重试获取USB权限
                while (isActive) {
                    delay(20000)
                    // The wait happens first, so the first retry comes 20 seconds after setup, and
                    // ticks are skipped while an attempt is busy.
                    if (isConnectAvaliable) {
                        tryGetUsbPermission()
                    }
                }
            }
            // The subscription is bound to the DESTROY event, so it is released with the activity.
            this.registerPermissionReceiver()
        }
    }

    /**
     * 监听USB权限事件，获取到苹果设备权限后打开设备
     */
    @SuppressLint("CheckResult")
    fun registerPermissionReceiver() {
        RxBus.getInstance().register(DevicePermissionEvent::class.java, bindUntilEvent(ActivityEvent.DESTROY)) {
            if (isConnectAvaliable) {
                // An accepted event ends any run of dropped events, so the overflow count starts
                // again from zero.
                connectAvaliableFalseCount = 0
                KLog.e(TAG, "ACTION_USB_PERMISSION--isConnectAvaliable:$isConnectAvaliable")
                val usbDevice: UsbDevice? = it.usbDeviceInfo
                // The device must be present, have vendor id 0x5ac and come with granted
                // permission; otherwise the event is ignored without changing the busy flag.
                if (usbDevice == null || usbDevice.vendorId != 0x5ac  || !it.hadPermission) {
                    KLog.e(TAG, "ACTION_USB_PERMISSION--usbDevice == null || usbDevice.vendorId != 0x5ac  || !it.hadPermission")
                    return@register
                }
                AnalyticsTracker.trackUsbPermissionGranted()
                openUsbDevice(usbDevice)
            } else {
                KLog.d(TAG, "ACTION_USB_PERMISSION--isConnectAvaliable:$isConnectAvaliable")
                // Only dropped events reach here; see connectAvaliableFalseCount for the reset
                // after three.
                connectAvaliableFalseCount++
                if (connectAvaliableFalseCount > 3) {
                    connectAvaliableFalseCount = 0
                    isConnectAvaliable = true
                }
            }
        }
    }

    /**
     * Rechecks the intent extras first. Then, one second later on the main thread, it requests
     * permission for every attached USB device with no vendor filter. Whatever handles the
     * broadcast action below receives the answer.
     */
    fun tryGetUsbPermission() {
        if(!checkCanConnect()) {
            return
        }
        //开启协程尝试获取USB权限
        launch {
            KLog.e(TAG, "tryGetUsbPermission--income")
            delay(1000)
            launch(Dispatchers.Main) {
                // The manager is stored in the field because openUsbDevice later reads it from
                // there.
                mUsbManager = getSystemService(Context.USB_SERVICE) as UsbManager?
                val manager = mUsbManager
                if (manager != null) {
                    val usbDevices: HashMap<String, UsbDevice>? = manager.deviceList
                    if (usbDevices != null && usbDevices.size > 0) {
                        KLog.d("tryGetUsbPermission--device count:${usbDevices.size}")
                        for (entry in usbDevices.entries) {
                            //USB权限回调
                            val intent = Intent("com.android.example.USB_PERMISSION").setPackage(packageName)

                            // Android 12 and later require an explicit mutability flag, and
                            // FLAG_MUTABLE lets the system add the device and granted extras to
                            // the broadcast. Older versions pass 0.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R){
                                // Request code 0 and the same intent are used for every device, so
                                // all requests share one PendingIntent.
                                val mPermissionIntent = PendingIntent.getBroadcast(context, 0, intent, 0)
                                manager.requestPermission(entry.value, mPermissionIntent)
                            }else{
                                //追加 PendingIntent.FLAG_MUTABLE
                                val mPermissionIntent = PendingIntent.getBroadcast(
                                    context,
                                    0,
                                    intent,
                                    PendingIntent.FLAG_MUTABLE
                                )
                                manager.requestPermission(entry.value, mPermissionIntent)
                            }
                        }
                    }
                } else {
                    KLog.d("tryGetUsbPermission get mUsbManager fail,mUsbManager is empty")
                }
            }
        }
    }

    override fun layoutId(): Int = R.layout.activity_to_and_connect

    override fun onStorageDeviceAttached() {
        super.onStorageDeviceAttached()

        KLog.d(TAG, "onDeviceAttached:income 设备插入")
        //判断是否来自苹果APP
        val isToIos = SaveUtils.isToIos()
        // A device plugged in during the to-iOS flow is ignored; otherwise the detach mark is
        // cleared and permission requested.
        if (!isToIos)  {
            AnalyticsTracker.trackDeviceAttached()
            this.setDetachConnect(false)
            this.tryGetUsbPermission()
        }
    }

    override fun onStorageDeviceDetached(device: UsbDevice?) {
        super.onStorageDeviceDetached(device)
        KLog.d(TAG, "onDeviceDetached:income 设备拔出")
        dismissLoadingDialog()
        KLog.d(TAG, "DeviceDetachedEvent")
        // On any unplug, the loading dialog closes, the detach mark is set and the busy flag is
        // freed before the device is examined.
        setDetachConnect(true)
        isConnectAvaliable = true
        if (device != null) {
            try {
                KLog.e(TAG,"mUsbPermissionActionReceiver--ACTION_USB_DEVICE_DETACHED:deviceRemove != null")
                // The return exits the whole method, so unplugging a device with another vendor id
                // does not switch to the waiting page.
                if (device.vendorId != 0x05ac) {
                    KLog.e(TAG,"mUsbPermissionActionReceiver--ACTION_USB_DEVICE_DETACHED:deviceRemove.vendorId != 0x05ac")
                    return
                }
                // The entry removed from Usbmuxd is chosen by ToolUtil's serial number, not by a
                // value read from the detached device.
                val serialNumber = ToolUtil.getSerialNumber()
                KLog.e(TAG,"mUsbPermissionActionReceiver--ACTION_USB_DEVICE_DETACHED:$serialNumber")
                Usbmuxd.removeDevice(serialNumber)
            } catch (e: Exception) {
                // A failed removal is only logged, and the screen still moves to the waiting page.
                e.printStackTrace()
                KLog.e(TAG,"mUsbPermissionActionReceiver--ACTION_USB_DEVICE_DETACHED e:$e")
            }
        }
        // Reached for a null device, for vendor 0x05ac, or after a caught exception.
        onFragmentCallback(ConnectionPage.WaitDevice, "")
    }

    @SuppressLint("CheckResult")
    fun openUsbDevice(device: UsbDevice) {
        KLog.d("openUsbDevice:income")
        // A second open while busy is only logged; the first attempt keeps running.
        if (!isConnectAvaliable) {
            KLog.d("openUsbDevice: isConnectAvaliable=false")
        } else {
            // The busy flag is taken before any await, so permission events arriving during the
            // one-second delay are dropped.
            isConnectAvaliable = false
            showLoadingDialog()
            launch{
                var uuid:String = ""
                delay(1000L)
                try {
                    KLog.e(TAG, "openUsbDevice--connection != null")
                    try {
                        // Uses the manager from the last tryGetUsbPermission. A null result
                        // becomes an empty string.
                        uuid = ToIosApplication.mInstance.connectManager.getUUid(
                            mUsbManager,
                            device
                        ) ?: ""
                    } catch (e: CancellationException) {
                        // A cancellation while reading the id is swallowed. The id stays empty, so
                        // the failure branch below runs.
                        KLog.e(TAG, "uuidTask task canceled")
                    }

                    // An empty id frees the busy flag and shows the failure dialog; choosing
                    // either button returns to the waiting page.
                    if (TextUtils.isEmpty(uuid)) {
                        isConnectAvaliable = true
                        KLog.e(TAG, "openUsbDevice--uuid is null")
                        runOnUiThread {
                            dismissLoadingDialog()
                            showConnectFailedDialog2()
                            KLog.d("show connect failed,uuid == null")
                        }
                    } else {
                        val vendorId = device.vendorId
                        val productId = device.productId

                        SaveUtils.getInstance(UIUtils.getContext())
                            .putInt("vendorId", vendorId)
                        SaveUtils.getInstance(UIUtils.getContext())
                            .putInt("productId", productId)
                        // The trimmed id is saved under deviceUUid, the key removeSavedDevice
                        // later reads and clears.
                        SaveUtils.getInstance(UIUtils.getContext())
                            .putString("deviceUUid", uuid.trim())

                        KLog.e(
                            TAG,
                            "openUsbDevice--uuid:${uuid.trim()} vid:$vendorId  pid:$productId"
                        )
                        if (!TextUtils.isEmpty(uuid)) {
                            AnalyticsTracker.trackStartConnect()
                            KLog.e(
                                TAG,
                                "openUsbDevice:startConnect--${uuid.trim()}--$vendorId--$productId"
                            )
                            // The listener is set before startConnect so that results reach
                            // onConnectResult. The busy flag stays false until a result frees it.
                            ToIosApplication.mInstance.connectManager.setmOnConnect(TAG, this@ConnectToAndActivity)

                            ToIosApplication.mInstance.connectManager
                                .startConnect(TAG, uuid.trim(), vendorId, productId)
                        } else {
                            isConnectAvaliable = true
                            withContext(Dispatchers.Main) {
                                dismissLoadingDialog()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any other failure while opening frees the busy flag and closes the loading
                    // dialog.
                    isConnectAvaliable = true
                    KLog.e(TAG, "openUsbDevice-exception:$e")
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        dismissLoadingDialog()
                    }
                }
            }
        }
    }

    /**
     * 移除已保存的iOS设备
     */
    private fun removeSavedDevice(){
        val deviceUuid = SaveUtils.getInstance(this@ConnectToAndActivity)
            .getString("deviceUUid", "")
        // Clears the saved id after removing it, so a second call does nothing.
        if (!TextUtils.isEmpty(deviceUuid)) {
            Usbmuxd.removeDevice(deviceUuid)
            SaveUtils.getInstance(this@ConnectToAndActivity).putString("deviceUUid", "")
        }
    }

    private fun initUsbmuxd() {
        KLog.d(TAG, "Usbmuxd init thread call ")
        ToIosApplication.mInstance.connectManager.initUsb()
    }

    /**
     * Only logs the value.
     */
    override fun onStepChange(needPassword: Int) {
        KLog.e(TAG,"onStepChange--:${needPassword}")
    }

    /**
     * iphone需要密码或授权时: 切换到授权页面
     */
    override fun onUserInteraction(interact: ConnectUserInteraction?) {
        when(interact){
            // A password request and an authorization request both show the Auth page; other
            // values and null are ignored.
            ConnectUserInteraction.NeedPwd -> {
                KLog.e(TAG,"onUserInteraction--NeedPwd")
                setNewFragment(ConnectionPage.Auth, "", DeviceConnectionStatus.Unplug)

            }
            ConnectUserInteraction.NeedAuth -> {
                setNewFragment(ConnectionPage.Auth, "", DeviceConnectionStatus.Unplug)
                KLog.e(TAG,"onUserInteraction--NeedAuth")
            }
            else -> {}
        }
    }

    /**
     * 更换Fragment事件
     */
    private fun setNewFragment(
        page: ConnectionPage,
        statusText: String,
        status: DeviceConnectionStatus
    ): Boolean {
        // Every page change first closes the loading dialog.
        dismissLoadingDialog()

        // Pages without a case keep the previous fragment in the field. Callers here pass only
        // Auth, Connect and WaitDevice, and initView commits WaitDevice first, so the field is set
        // before any commit.
        when (page) {
            ConnectionPage.Auth -> {
                KLog.e(TAG,"setNewFragment--Auth")
                currentFragmentToAnd = OtgAuthToAndFragment()
            }
            ConnectionPage.Connect -> {
                KLog.e(TAG,"setNewFragment--Connect")
                currentFragmentToAnd = OtgConnectToAndFragment()
            }
            ConnectionPage.WaitDevice -> {
                KLog.e(TAG,"setNewFragment--WaitDevice")
                currentFragmentToAnd = OtgWaitDeviceToAndFragment()
            }
            ConnectionPage.DeniedAuth -> {
                KLog.e(TAG,"setNewFragment--DeniedAuth")
                currentFragmentToAnd = OtgDeniedToAndAuthFragment()
            }
            else -> {}
        }
        // The page name is used as the fragment tag. The method always returns true.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, currentFragmentToAnd!!, page.toString())
            .commit()
        return true
    }

    override fun onFragmentCallback(page: ConnectionPage, e: Any) {
        when (page) {
            ConnectionPage.WaitDevice -> run {
                KLog.e(TAG,"onFragmentCallback--WaitDevice")
                // Going back to waiting always asks for permission again as well as swapping the
                // fragment.
                tryGetUsbPermission()
                setNewFragment(ConnectionPage.WaitDevice, "", DeviceConnectionStatus.Unplug)
            }
            else -> run {}
        }
    }
    /**
     * 提示是否重启应用
     */
    private fun restartApp(){
        KLog.d("restartApp--income")
        // The dialog is shown on the main thread; confirming posts a RestartAppEvent with the
        // configured home name.
        launch(Dispatchers.Main) {
            showDialog(
                UIUtils.getString(R.string.restart_app),
                "",
                UIUtils.getString(R.string.restart),
                null
            ) {
                if (mDialog != null) {
                    mDialog!!.dismiss()
                }
                KLog.d(TAG,"restartApp finish click")
                RxBus.getInstance()
                    .post(RestartAppEvent(true, AppKeyAndIdConfig.getInstance().getAPP_HOME_NAME()))
            }
        }
    }
    private fun showConnectFailedDialog2() {
        ViewDialogUtils.getInstance().showConnectFailedDialog(
            false,
            UIUtils.getString(R.string.ok),
            UIUtils.getString(R.string.otg_usb_auth_cancel_title),
            UIUtils.getString(R.string.connect_failure_help),
            this,
            object : RequestCallBack<Boolean> {
                // Both outcomes of the failure dialog do the same thing: close it, drop the saved
                // device id and return to the waiting page.
                override fun success(value: Boolean?) {
                    ViewDialogUtils.getInstance().dismissCustomDialog()
                    removeSavedDevice()
                    onFragmentCallback(ConnectionPage.WaitDevice, "")
                }

                override fun onError(msg: String?, code: Int) {
                    //否则重新开始
                    ViewDialogUtils.getInstance().dismissCustomDialog()
                    removeSavedDevice()
                    onFragmentCallback(ConnectionPage.WaitDevice, "")
                }
            })
    }

    override fun onConnectResult(result: ConnectResult) {
        // Closing the loading dialog goes to the main thread, and the rest of the UI work uses
        // launch(Dispatchers.Main) or runOnUiThread.
        launch(Dispatchers.Main){
            dismissLoadingDialog()
        }
        KLog.d(TAG, "onConnectResult:$result")
        when (result.state) {
            State.Success -> {
                KLog.e(TAG,"onConnectResult--Success")
                val currentTimeMillis = System.currentTimeMillis()
                val startClearTime = SaveUtils.getStartClearTime()
                KLog.e(TAG,"onConnectResult: currentTimeMillis--$currentTimeMillis--startClearTime--$startClearTime")
                // The elapsed time is reported only if the start time is positive and in the past.
                // For example, start 1000 and now 4000 reports 3000 ms; the start time is then
                // reset to 0, so it is reported once.
                if(startClearTime < currentTimeMillis && startClearTime > 0L) {
                    PasswordTracker.trackClearTime(currentTimeMillis - startClearTime)
                    SaveUtils.setStartClearTime(0L)
                }
                sendEvent("Connect_Page","Connect_Result","Success")
                val isTransFinish = SaveUtils.getIsTransSuccess()
                // If the transfer is already marked finished, Success only frees the busy flag.
                if (!isTransFinish) {
                    KLog.e(TAG,"onConnectResult--isTransFinish is false")
                    if (result.node != null && result.node.id != null) {

                        // The stored uuid may be replaced below by the base info's UniqueDeviceID
                        // when that is not empty.
                        SaveUtils.getInstance(this).putString("key_uuid", result.node.id.uuid)
                        SaveUtils.getInstance(this).putInt("key_id", result.node.id.id)
                        KLog.e(TAG,"onConnectResult:KEY_UUID---${result.node.id.uuid}--KEY_ID--${result.node.id.id}")
                        if(isupdate) {
                            isupdate = false
                            runOnUiThread {
                                showLoadingDialog()
                                // The base info call runs on the IO dispatcher while the loading
                                // dialog shows.
                                launch(Dispatchers.IO) {
                                    //get base info
                                    val baseInfo =
                                        ToIosApplication.mInstance.connectManager.getBaseInfo(
                                            result.node.id.uuid,
                                            result.node.id.id
                                        )
                                    KLog.e(TAG,"ios baseInfo info :--$baseInfo")
                                    if (baseInfo != null) {
                                        try {
                                            val deviceVersion = baseInfo.ProductVersion
                                            val uniqueDeviceID = baseInfo.UniqueDeviceID
                                            KLog.e(TAG,"uniqueDeviceID--$uniqueDeviceID")
                                            if (!TextUtils.isEmpty(uniqueDeviceID)) {
                                                SaveUtils.getInstance(UIUtils.getContext())
                                                    .putString("key_uuid", uniqueDeviceID)
                                            }
                                            // Only the major version is kept; for example,
                                            // "16.4.1" is saved as 16. A parse failure goes to the
                                            // catch below.
                                            val versionStr = deviceVersion.split(".")
                                            val version = Integer.parseInt(versionStr[0])
                                            SaveUtils.saveDeviceVersion(version)
                                            // sendEvent returns an object that allows chaining, so
                                            // the version and both capacity events go out
                                            // together.
                                            sendEvent(
                                                "Connect_Page",
                                                "iOS_Device_System_Version",
                                                "$version"
                                            )
                                                .sendEvent(
                                                    "Connect_Page",
                                                    "iOS_Device_Capacity",
                                                    FileUtils.fileLengthFormat(
                                                        baseInfo.DataTotalCapacity
                                                    )
                                                )
                                                .sendEvent(
                                                    "Connect_Page",
                                                    "iOS_Device_Remaining_Capacity",
                                                    FileUtils.fileLengthFormat(
                                                        baseInfo.DataAvailableCapacity
                                                    )
                                                )
                                            KLog.e(TAG,"onConnectResult:baseInfo-- $baseInfo")
                                        } catch (e: Exception) {
                                            KLog.e("e:$e")
                                            e.printStackTrace()
                                        }
                                    }
                                    // showSuccess runs whether the base info was null, parsed or
                                    // threw. On this path the busy flag stays false.
                                    withContext(Dispatchers.Main) {
                                        showSuccess()
                                    }
                                }
                            }
                        }
                    } else {
                        // Success without a node id frees the busy flag and stays on the current
                        // page.
                        isConnectAvaliable = true
                        KLog.e(TAG,"onConnectResult--node is null")
                    }
                } else {
                    isConnectAvaliable = true
                    KLog.e(TAG,"onConnectResult--isTransFinish is true")
                }
            }
            State.Fail, State.Timeout, State.Cancel -> {
                // All three outcomes free the busy flag and send the same result events with the
                // state and error code.
                isConnectAvaliable = true
                sendEvent("Connect_Page","Connect_Result","Fail")
                sendEvent("Connect_Page","Connect_Fail_Msg","${result.state}")
                sendEvent("Connect_Page","Connect_Fail_Code","${result.error.code}")
                when (result.state) {
                    State.Fail -> {
                        sendReportToAnd("connect failed report", "Fail")
                        KLog.d("show connect failed,connect Fail")
                        // A Fail with either of the two listed codes gets no restart prompt; any
                        // other code does.
                        if(result.error.code.toString() != "-20000" && result.error.code.toString() != "-100"){
                            restartApp()
                        }
                    }
                    State.Timeout -> {
                        sendReportToAnd("connect failed report", "Timeout")
                        // A timeout shows the same failure dialog as an empty device id.
                        runOnUiThread {
                            KLog.d("show connect failed,connect Timeout")
                            showConnectFailedDialog2()
                        }
                    }
                    State.Cancel -> {
                        // A cancel is only logged, with no dialog.
                        KLog.d("show connect failed,connect Cancel")
                    }
                    else -> {
                        if(result.error.code.toString() == "-20000" || result.error.code.toString() == "-100"){
                            restartApp()
                        }
                    }
                }
                KLog.e(TAG,"ConnectResult--failCode:${result.error.code}  desc:${result.error.errorDesc}")
                KLog.e(TAG,"onConnectResult:result-- ${result.state}")
            }
            State.DeviceRemove -> {
                //设备移除
                isConnectAvaliable = true
                KLog.e(TAG,"onConnectResult--DeviceRemove")
            }
            else -> {
                // Any other state frees the busy flag and shows the Connect page.
                isConnectAvaliable = true
                KLog.e(TAG,"onConnectResult--Connect")
                setNewFragment(ConnectionPage.Connect, "", DeviceConnectionStatus.Unplug)
            }
        }
    }

    /**
     * Asks connectManager whether a password is needed, using the ids in SaveInstanceUtil. After 2
     * seconds it opens the password activity or the transfer activity on the main thread and
     * closes this one.
     */
    fun showSuccess(){
        ViewDialogUtils.getInstance().dismissCustomDialog()
        AnalyticsTracker.trackConnectSuccess()
        ToastUtil.getInstance().showSusscess(UIUtils.getString(R.string.connection_success_tips))
        launch {
            val needPwd = ToIosApplication.mInstance.connectManager.isNeedPwd(
                SaveInstanceUtil.getInstance().keyUuid,
                SaveInstanceUtil.getInstance().keyId
            )
            delay(2000)
            KLog.e("ios_to_android", "startTrans: needPwd--$needPwd")
            withContext(Dispatchers.Main) {
                PasswordTracker.trackNeedPassword(needPwd)
                if (needPwd) {
                    startActivity(
                        Intent(
                            applicationContext,
                            BackUpPwdToAndActivity::class.java
                        )
                    )
                    finish()
                } else {
                    startActivity(
                        Intent(
                            applicationContext,
                            TransferToAndActivity::class.java
                        )
                    )
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        // The listener is cleared only if initView's setup ran. Otherwise this screen never set
        // it.
        if(!this.isRealIncome){
            ToIosApplication.mInstance.connectManager.setmOnConnect(TAG, null)
        }
        super.onDestroy()
    }
}
