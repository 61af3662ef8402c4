/*
 * Turns USB permission, attach and detach broadcasts into bus events and routes those events,
 * along with login changes, to hooks that subclasses override. It also builds the top-right menu,
 * reports the battery level and passes intents to the base's result launcher. onCreate registers
 * both the bus subscriptions and the broadcast receiver. The receiver posts events from new
 * threads, and the subscriptions, bound until DESTROY, call onStorageDeviceAttached,
 * onStorageDeviceDetached and onLoginStateChanged. The connected flag in SaveUtils is written only
 * for devices with vendorId 1452: set on attach, cleared on detach.
 */
package com.ws.wutsandroid.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.BatteryManager
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu

import app.shared.IntentDispatcher
import app.shared.ResultListener
import com.trello.rxlifecycle3.android.ActivityEvent
import com.ws.wutsandroid.util.ToAndroidDataUploadUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import mt.cydalin.baselibrary.R
import mt.cydalin.baselibrary.base.BaseConnectActivity
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.base.ILaunchActivityResultCallback
import mt.cydalin.baselibrary.bean.LoginEvent
import mt.cydalin.baselibrary.bean.events.DeviceAttachedEvent
import mt.cydalin.baselibrary.bean.events.DeviceDetachedEvent
import mt.cydalin.baselibrary.bean.events.DevicePermissionEvent
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

abstract class AppToAndBaseActivity : BaseConnectActivity(), IntentDispatcher {
    /**
     * Only set and read through setDetachConnect and isDetachConnect; nothing in this class acts
     * on it.
     */
    private var isDetachConnect = false


    /**
     * The try-again button dismisses the shared dialog when it exists and then calls
     * onRetryConnect, which does nothing unless a subclass overrides it.
     */
    fun showLostDeviceDialog() {
        KLog.d("lostDeviceConnect--income")
        showDialog(
            UIUtils.getString(R.string.device_lost_tip), "",
            UIUtils.getString(R.string.try_again), null
        ) {
            if (mDialog != null) mDialog!!.dismiss()

            onRetryConnect()
        }
    }


    /**
     * 接收存储设备插入的返回，子类可以重写此方法中内容
     */
    open fun onStorageDeviceAttached() {
        // The receiver has already stored the connected flag, for the iPhone only, as a detach
        // clears it for the iPhone only.
    }

    /**
     * 接收存储设备拔出的返回，子类可以重写此方法中内容
     */
    open fun onStorageDeviceDetached(device: UsbDevice?) {
        // For detaches seen by this class's receiver, the flag has already been cleared before
        // this hook runs, so an override that skips super still leaves it false.
        SaveUtils.setIsConnected(false)
    }

    /** Folder pickers of the flow start through the base's result launcher. */
    override fun dispatchIntent(intent: Intent) {
        // The result comes back through the callback installed by addResultListener.
        startActivitylaunch.launch(intent)
    }

    override fun addResultListener(listener: ResultListener) {
        // Replaces any earlier callback, so only the most recently added listener receives
        // results, with the result code and data passed through unchanged.
        launchUriPermissionCallback =
            ILaunchActivityResultCallback { resultCode, data -> listener.onResult(resultCode, data) }
    }

    /**
     * A failure of the flow worth a look goes to the reports.
     */
    fun sendReportToAnd(title: String, msg: String) {
        BaseFragment.sendReport(this, title, msg)
    }

    /**
     * The phone's battery level in percent, from the last battery broadcast; 100 when unknown.
     */
    fun getBattery(): Int {
        // Registering a null receiver for the sticky battery broadcast returns its last intent
        // without subscribing; when there is no such intent, the method gives 100.
        val battery = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return 100
        val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Missing or bad extras also give 100; otherwise integer division scales the level, e.g.
        // level 3 of scale 5 gives 300 / 5 = 60, and level 45 of scale 100 gives 45.
        return if (level < 0 || scale <= 0) 100 else level * 100 / scale
    }

    fun registerConnectEvents() {
        KLog.d("registerConnect ")
        // Each subscription is bound to the DESTROY event, so it ends with the activity without an
        // explicit unsubscribe.
        RxBus.getInstance().register(
            DeviceAttachedEvent::class.java, bindUntilEvent(
                ActivityEvent.DESTROY
            )
        ) { deviceAttachedEvent ->
            onStorageDeviceAttached()
            KLog.e(
                "ConnectReceiver",
                "onReceive: 接收到存储设备插入广播"
            )
        }
        RxBus.getInstance().register(
            DeviceDetachedEvent::class.java, bindUntilEvent(
                ActivityEvent.DESTROY
            )
        ) { deviceDetachedEvent ->
            val usbDeviceInfo = deviceDetachedEvent.usbDeviceInfo
            // Repeats the receiver's check, so only a non-null device with vendorId 1452 reaches
            // onStorageDeviceDetached; other detach events are ignored.
            if (usbDeviceInfo != null && usbDeviceInfo.vendorId == 1452) {
                onStorageDeviceDetached(usbDeviceInfo)
                KLog.e(
                    "ConnectReceiver",
                    "onReceive: 接收到存储设备拔出广播"
                )
            }
        }
        RxBus.getInstance().register(
            LoginEvent::class.java, bindUntilEvent(
                ActivityEvent.DESTROY
            )
        ) { loginEvent ->
            KLog.d("login change")
            // Makes onCreateOptionsMenu run again, so it can pick its menu layout anew for the
            // changed login state.
            invalidateOptionsMenu()
            onLoginStateChanged(loginEvent.isLogin)

        }
    }


    /**
     * 设置拔出设备时的标志
     * @param detachConnect
     */
    fun setDetachConnect(detachConnect: Boolean) {
        isDetachConnect = detachConnect
    }

    fun isDetachConnect(): Boolean {
        return isDetachConnect
    }

    /**
     * 子类如果重写此方法返回为false，将不会显示右上角的菜单
     */
    open fun isOptionsMenuEnabled(): Boolean {
        return true
    }

    open fun onRetryConnect() {

    }

    open fun onLoginStateChanged(isLogin: Boolean){

    }

    /**
     * One receiver handles the permission reply and both USB attach and detach broadcasts; each
     * branch reads the extras and posts to RxBus from a newly started thread rather than the main
     * thread.
     */
    private val mUsbPermissionActionReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, reIntent: Intent) {
                launch(Dispatchers.Main) {
                    when (reIntent.action) {
                        "com.android.example.USB_PERMISSION" -> {
                            synchronized(this) {
                                Thread {
                                    // Forwards the device, which may be null, and the granted
                                    // flag, which is false when the extra is absent, as one
                                    // permission event.
                                    RxBus.getInstance().post(
                                        DevicePermissionEvent(
                                            reIntent.getParcelableExtra<Parcelable>(
                                                UsbManager.EXTRA_DEVICE
                                            ) as UsbDevice?, reIntent.getBooleanExtra(
                                                UsbManager.EXTRA_PERMISSION_GRANTED, false
                                            )
                                        )
                                    )
                                    KLog.e(
                                        "ConnectReceiver",
                                        "onReceive: 接收到信息，可以进行usb连接了"
                                    )
                                }.start()
                            }
                        }
                        UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                            Thread(Runnable {
                                val device =
                                    reIntent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice?
                                if (device != null) {
                                    // Detaches from any other vendor, or with no device extra,
                                    // change nothing and post no event.
                                    if (device.vendorId == 1452) {
                                        SaveUtils.setIsConnected(false)
                                        RxBus.getInstance().post(DeviceDetachedEvent(device))
                                        KLog.e(
                                            "ConnectReceiver",
                                            "onReceive: 接收到存储设备拔出广播"
                                        )
                                    }
                                }
                            }).start()
                        }
                        // Attach is passed on for any USB device, but only the iPhone (vendorId
                        // 1452) marks the state as connected, as only it clears the flag on detach.
                        UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                            Thread(Runnable {
                                val device =
                                    reIntent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice?
                                if (device != null && device.vendorId == 1452) {
                                    SaveUtils.setIsConnected(true)
                                }
                                // Posted for every attach, even with a null device, and carries no
                                // device, so subscribers cannot tell which device arrived.
                                RxBus.getInstance().post(DeviceAttachedEvent())
                                KLog.e(
                                    "ConnectReceiver",
                                    "onReceive: 接收到存储设备插入广播"
                                )
                            }).start()
                        }
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerConnectEvents()
        // The filter covers exactly the three actions the receiver's when branches handle.
        val filter = IntentFilter("com.android.example.USB_PERMISSION")
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        registerReceiver(mUsbPermissionActionReceiver, filter)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isOptionsMenuEnabled()) {
            // With a wsid or the user-center flag set, only the user-center item gets a click
            // handler; otherwise about, FAQ and feedback each get one.
            if (AppKeyAndIdConfig.getInstance().isHasWsid || UIUtils.isIsShowUserCenterMenu()) {
                menuInflater.inflate(R.menu.wutsapper_menu_main, menu)
                menu.findItem(R.id.action_user_center)
                    .setOnMenuItemClickListener {
                        UIUtils.launchActivity(
                            this@AppToAndBaseActivity,
                            UIUtils.getPackageName() + ".action.USERCENTER"
                        )
                        true
                    }
            } else {
                menuInflater.inflate(R.menu.wutsapper_menu_no_wsid, menu)
                menu.findItem(R.id.action_about)
                    .setOnMenuItemClickListener {
                        UIUtils.launchActivity(
                            this@AppToAndBaseActivity,
                            UIUtils.getPackageName() + ".action.ABOUT"
                        )
                        true
                    }
                menu.findItem(R.id.action_faq)
                    .setOnMenuItemClickListener {
                        // The FAQ click is reported before the bundled HTML page from the app's
                        // assets opens.
                        ToAndroidDataUploadUtil.faqClickUpload()
                        openWithWeb(
                            this@AppToAndBaseActivity,
                            R.string.menu_faq,
                            "file:////android_asset/faq_to_android.html"
                        )
                        true
                    }
                menu.findItem(R.id.action_feedback)
                    .setOnMenuItemClickListener {
                        UIUtils.launchActivity(
                            this@AppToAndBaseActivity,
                            UIUtils.getPackageName() + ".action.FEEDBACK"
                        )
                        true
                    }

            }
        }
        // When the menu is disabled nothing is inflated; the base's result is returned in every
        // case.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate and happens before the base's teardown.
        unregisterReceiver(mUsbPermissionActionReceiver)
        super.onDestroy()
    }
}
