/*
 * Runs a local file transfer server on one of the ports 1764 to 1766 and shows the address other
 * devices can use to reach it, while tracking whether the device has a usable network.
 * checkNetwork probes in the background, sets the shared wifiStatus and posts to refreshHandler.
 * The handler's listener in onCreate sends msgInit, msgRetry and msgShowError to init, startServer
 * and updateWifiState. A broadcast receiver schedules msgInit when Wi-Fi connects, which rechecks
 * the network, starts the server and refreshes the shown host. TransferManager asks for user
 * confirmation through requestUserAction, and the answer is passed back from onActivityResult.
 */
package com.cydalin.drfoneapp.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.graphics.drawable.AnimationDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cydalin.common.module.app.AppModuleApplication
import com.cydalin.common.util.analytics.AnalyticsTracker
import com.cydalin.drfoneapp.R
import com.cydalin.drfoneapp.base.DFBaseActivity
import com.cydalin.webserver.entity.NetBean

import app.AppContext
import app.network3.NetworkUtils
import app.util.HandlerHost
import app.util.HandlerHost.WeakActivityHandler
import app.util.HandlerUtils
import app.util3.PreferenceStore
import app.util3.StatusBarTint
import app.util3.ToastUtils
import lib.core.app.support.log.DebugLog
import lib.core.transfer.helper.permission.PermissionCallback
import lib.core.transfer.helper.permission.PermissionHelper
import lib.core.transfer.server.FileTransferServer
import lib.core.transfer.server.ServerSettings
import lib.core.transfer.storage.TransferManager

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class NanoMainActivity : DFBaseActivity(), TransferManager.Callbacks.UserActionRequester, HandlerHost {
    companion object {
        /**
         * Result of the latest checkNetwork probe: 0 when the probe URL answered 200, 1 when
         * connected but the probe failed or answered otherwise, and -1 when NetworkUtils reports
         * no connection. It lives in the companion, so it outlives this activity. It is written on
         * the probe thread and read on the main thread.
         */
        var wifiStatus: Int = 0
    }

    /**
     * Kept apart from the request code 1000 that the settings screens use, so onActivityResult can
     * tell a TransferManager confirmation from a return from settings.
     */
    private val intentSenderRequestCode = 1_001

    /**
     * What codes for refreshHandler, handled by the listener set in onCreate.
     */
    private val msgInit = 100
    private val msgRetry = 101
    private val msgShowError = 102

    override fun requestUserAction(
        packgeName: String?,
        Uri: Uri,
        intentSender: IntentSender
    ) {
        try {
            // On versions below O nothing is launched, so onActivityResult never reports a result
            // back to TransferManager for this request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startIntentSenderForResult(intentSender, intentSenderRequestCode, null, 0, 0, 0, null)
            }
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1000 is the request code both settings intents use, so coming back from settings always
        // runs a fresh network probe.
        if (requestCode == 1_000) {
            checkNetwork()
        } else if (requestCode == intentSenderRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Passes "1" to TransferManager when the user accepts the confirmation and "-2"
                // for any other result code, including cancel.
                TransferManager.instance.onUserActionResult("1")
            } else {
                TransferManager.instance.onUserActionResult("-2")
            }
        }
    }

    /**
     * Becomes true only after startServer binds a port. It stops repeated msgRetry messages from
     * restarting a running server and makes updateHostText do nothing until a server exists.
     */
    private var isServerRunning: Boolean = false
    /**
     * Valid only while isServerRunning is true; holds the port the server bound to.
     */
    private var port: Int = 0
    private var wifiReceiver: BroadcastReceiver? = null
    private var server: FileTransferServer? = null

    private var refreshHandler: WeakActivityHandler? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must exist before checkNetwork and the receiver run, because both post messages to it.
        refreshHandler = WeakActivityHandler(this)
        refreshHandler?.setMessageListener {
            when (it.what) {
                msgInit -> {
                    init()
                    updateHostText()
                }
                msgRetry -> {
                    if (!isServerRunning)
                        startServer()
                }
                msgShowError -> {
                    updateWifiState()
                }
            }
        }
        setContentView(R.layout.activity_nano_main)
        initToolbar(this, R.string.create_room)

        // Set before any FileTransferServer is built in startServer.
        FileTransferServer.context = AppModuleApplication.instance

        mToolbar.setNavigationOnClickListener {

            // Once the user ticks the checkbox and confirms, "Remind_df" is stored, and from then
            // on the back arrow closes the screen without the dialog. Cancel only closes the
            // dialog.
            if (PreferenceStore.getInstance().getBoolean("Remind_df", false)) {
                finish()
            } else {
                Dialog(this, R.style.DFDialog).run {
                    setContentView(R.layout.dialog_remind_dr_fone)
                    val checkRemember = findViewById<CheckBox>(R.id.check_remember)
                    findViewById<Button>(R.id.btn_ok).setOnClickListener {
                        if (checkRemember.isChecked) {
                            PreferenceStore.getInstance().putBoolean("Remind_df", true)
                        }
                        dismiss()
                        finish()
                    }
                    findViewById<Button>(R.id.btn_cancel).setOnClickListener { dismiss() }
                    show()
                }
            }
        }

        StatusBarTint.setStatusBarColor(
            this,
            resources.getColor(R.color.translucent)
        )
        StatusBarTint.setStatusBarLightMode(this, true)

        PermissionHelper.request(
            this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), object :
                PermissionCallback {
                override fun onDenied(
                    grantedList: MutableList<String>,
                    onlyRequestedList: MutableList<String>,
                    neverAskAgainList: MutableList<String>,
                    deniedList: MutableList<String>
                ) {
                    // Without storage permission the activity shows a toast, lets PermissionHelper
                    // handle the denial and closes. A grant needs no action, so onGranted is
                    // empty.
                    ToastUtils.show("获取储存权限失败")
                    PermissionHelper.handleDenied(this@NanoMainActivity, true)
                    finish()
                }

                override fun onGranted() {
                }
            }
        )


        findViewById<Button>(R.id.btn_wifi_setting).setOnClickListener {

            // With no connection (-1) the button opens Wi-Fi settings; otherwise it opens the
            // general settings screen. Both use request code 1000, so onActivityResult probes the
            // network again on return.
            if (wifiStatus == -1) {
                var settingsIntent = Intent(Settings.ACTION_WIFI_SETTINGS)//直接跳转wifi设置界面
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivityForResult(settingsIntent, 1_000)
                AnalyticsTracker.logEvent("ClickGotosettings", "destination", "UnconnectedWiFi")
            } else {
                var settingsIntent = Intent(Settings.ACTION_SETTINGS)
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivityForResult(settingsIntent, 1_000)
                AnalyticsTracker.logEvent("ClickGotosettings", "destination", "ConnectedWiFi")
            }

        }


        wifiReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == WifiManager.RSSI_CHANGED_ACTION) {
                    DebugLog.log("wifi信号强度变化")
                }

                if (intent.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                    var networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                    // Only a CONNECTED state does anything here. Removing a pending msgInit before
                    // posting a new one 1000 ms later merges a burst of connect broadcasts into a
                    // single init.
                    if (networkInfo?.state != NetworkInfo.State.DISCONNECTED) {
                        if (networkInfo?.state == NetworkInfo.State.CONNECTED) {
                            AppModuleApplication.instance?.let {
                                val wm = it.getSystemService(Context.WIFI_SERVICE) as WifiManager
                                val wifiInfo = wm.connectionInfo
                                DebugLog.log("连接到网络 ${wifiInfo.ssid}")
                                refreshHandler?.removeMessages(msgInit)
                                refreshHandler?.sendEmptyMessageDelayed(msgInit, 1000)

                            }
                        }
                    }
                }
                if (intent.action == WifiManager.WIFI_STATE_CHANGED_ACTION) {

                    if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED) == WifiManager.WIFI_STATE_ENABLED) {
                        DebugLog.log("系统开启wifi")
                    }


                }
            }
        }

        var intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        intentFilter.addAction("android.hardware.usb.action.USB_STATE")

        registerReceiver(wifiReceiver, intentFilter)

        val tip1 = AppContext.getApplication().getString(R.string.nano_tip_ip1)
        val tip2 = AppContext.getApplication().getString(R.string.nano_tip_ip2)
        val spannable = SpannableString("$tip1 $tip2")

        // The colour span starts at the space after tip1 and runs tip2.length characters. For
        // example, with tip1 of 5 characters and tip2 of 4, the text is 10 characters long and the
        // span covers indices 5 to 8.
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    AppContext.context, R.color.screen_bg
                )
            ),
            tip1.length, (tip1.length + tip2.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_nano_tip).text = spannable
        // The probe runs on another thread, so wifiStatus below still holds the value left by an
        // earlier probe, or the initial 0 on first use.
        checkNetwork()
        if (wifiStatus == 0)
            KeepService.startKeepService()

        // The image's background must be an AnimationDrawable, or this cast throws. The animation
        // is hidden again by updateWifiState once a probe finishes.
        var animationDrawable: AnimationDrawable = findViewById<ImageView>(R.id.iv_frame_wif).background as AnimationDrawable

        animationDrawable.start()
    }

    override fun onDestroy() {

       // Passes the handler to HandlerUtils.clearCallbacks before the activity is torn down. The
       // server is then stopped and the receiver is unregistered.
       attachHandler(refreshHandler)
        super.onDestroy()
        stopServer()
        wifiReceiver?.let { unregisterReceiver(it) }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stops the server and KeepService when the activity is reopened with INTENT_CLOSE set to
        // true, but leaves the activity open.
        if (intent?.getBooleanExtra("INTENT_CLOSE", false) == true) {
            stopServer()

        }
    }

    override fun attachHandler(refreshHandler: WeakActivityHandler?) {
        HandlerUtils.clearCallbacks(this, refreshHandler)
    }



    private fun checkNetwork() {
        findViewById<ImageView>(R.id.iv_frame_wif).visibility = View.VISIBLE
        // A new pool is created on each call. shutdown() right after execute still lets the queued
        // probe finish, and then the pool's threads end.
        var cm = Executors.newCachedThreadPool()
        cm.execute {
            if (NetworkUtils.isNetworkConnected()) {
                var conn: HttpURLConnection? = null
                try {
                    val url = URL("https://www.google.com")
                    conn = url.openConnection() as HttpURLConnection
                    // A connect or read timeout (4000 ms each) or any other exception counts as status 1.
                    conn.connectTimeout = 4000
                    conn.readTimeout = 4000
                    // responseCode connects and reads the status line, so the timeouts set above
                    // apply here.
                    val state = conn.responseCode
                    wifiStatus = if (state == 200) {
                        0
                    } else
                    //网络不可用
                        1
                } catch (e: Exception) {
                    wifiStatus = 1
                } finally {
                    conn?.disconnect()
                }
            } else {
                wifiStatus = -1
            }
            // The result goes back through the handler so updateWifiState changes views on the
            // handler's thread and not on this pool thread.
            refreshHandler?.sendEmptyMessage(msgShowError)

        }
        cm.shutdown()
    }

    private fun updateHostText() {
        if (!isServerRunning) {
            return
        }
        val sb = StringBuilder()
        var netBean: NetBean? = null
        NetworkUtils.getLocalAddresses().forEach {
            sb.append(it.toString(port)).appendLine()
            if (netBean == null) {
                netBean = it
            }
        }
        if (netBean != null) {
            val host = "${netBean!!.ipv4}:$port"
            findViewById<TextView>(R.id.tv_host).text = host
            server?.setHost(findViewById<TextView>(R.id.tv_host).text.toString())
        }
    }

    /**
     * Just returns isError, so each call below acts as a guard and the message text is not used.
     */
    private fun showCheck(msg: String, isError: Boolean): Boolean = isError

    private fun startServer() {
        // Gives up when there is no local address at all, whether from Wi-Fi, hotspot or USB
        // tethering.
        if (showCheck("请开启Wifi、热点、USB共享网络之一", NetworkUtils.getLocalAddresses().isEmpty())) {
            return
        }
        val transferManager = TransferManager(AppModuleApplication.instance)
        if (showCheck("创建文件传输缓存目录失败", transferManager.createCacheDir().not())) {
            return
        }
        // Drops any pending msgInit so a queued init does not start the server a second time right
        // after this attempt.
        refreshHandler?.removeMessages(msgInit)

        // Stops any earlier server and clears the running flag before the ports are tried again.
        server?.stop()
        isServerRunning = false
        // try ports 1764..1766 until a server starts
        var candidatePort = 1764
        // Any exception from construct, configure, start or attach moves on to the next port. On
        // success, break leaves candidatePort at the bound port. If all three ports fail,
        // candidatePort ends at 1767.
        while (candidatePort < 1767) {
            try {
                server = FileTransferServer(candidatePort)
                server!!.configure(ServerSettings())
                server!!.start()
                server!!.attach(this)
            } catch (e: Exception) {
                candidatePort++
                continue
            }
            break
        }

        // 1767 is reached only when all three ports threw, so the running state and port stay
        // unset.
        if (showCheck("管理服务开启失败，端口被占用", candidatePort == 1767)) return

        isServerRunning = true
        port = candidatePort
        updateHostText()
    }

    private fun stopServer() {
        server?.stop()
        server = null
        isServerRunning = false
        // Also stops KeepService, which onCreate starts when wifiStatus is 0.
        KeepService.stopKeepService()
    }

    private fun updateWifiState() {
        findViewById<ImageView>(R.id.iv_frame_wif).visibility = View.GONE
        findViewById<TextView>(R.id.tv_host).visibility = View.VISIBLE

        // On a non-zero status it posts three msgRetry messages, at 2, 4 and 6 seconds. Each one
        // calls startServer only if no server is running yet. A status of 0 posts no retry, so in
        // that case the server starts through msgInit from the receiver.
        if (wifiStatus != 0) {

            findViewById<RelativeLayout>(R.id.rl_wifi_error).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_connect).setImageResource(R.mipmap.ic_connecting)

            refreshHandler?.sendEmptyMessageDelayed(msgRetry, 2000)
            refreshHandler?.sendEmptyMessageDelayed(msgRetry, 4000)
            refreshHandler?.sendEmptyMessageDelayed(msgRetry, 6000)

            AnalyticsTracker.logEvent("DisplayWiFiUnconnect")
        } else {
            findViewById<RelativeLayout>(R.id.rl_wifi_error).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_connect).setImageResource(R.mipmap.ic_connect_ok)
            AnalyticsTracker.logEvent("DisplayWiFiConnected")
        }
    }

    private fun init() {
        // The probe started here runs in the background, while startServer runs at once without
        // waiting for it.
        checkNetwork()
        startServer()
    }


}
