/*
 * Shows a list of permission steps (storage, Android 11 document access, notification listener,
 * vendor auto-start and battery optimization exemption) and closes itself once every step that was
 * put on the list is granted. Each step stores its state in permissionStates under a fixed key:
 * false when the step becomes relevant, true once it is granted. Several runnables on one
 * main-thread handler poll once a second. Two of them watch a specific grant, and
 * finishCheckRunnable finishes the activity when no entry is false. onResume, onActivityResult and
 * onRequestPermissionsResult re-read the system state, because the user grants things in other
 * screens and comes back here.
 */
package com.cydalin.cydalor.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.cydalin.drfoneapp.R
import com.cydalin.cydalor.MonitorService
import com.cydalin.cydalor.base.AppConfig
import com.cydalin.cydalor.base.AppSession
import com.cydalin.cydalor.base.BaseActivity
import com.cydalin.cydalor.base.ServiceUtils
import com.cydalin.cydalor.utils.ScopedStorageChecker
import com.cydalin.cydalor.autostart.AutoStartCallback
import com.cydalin.cydalor.autostart.AutoStartPermission
import com.cydalin.cydalor.autostart.AutoStartVendorA
import com.cydalin.cydalor.autostart.AutoStartVendorB
import com.cydalin.cydalor.autostart.AutoStartVendorC
import common.utils.log.Logger
import mt.cydalin.baselibrary.activity.ActivityRouter

class PermissionActivity : BaseActivity() {
    
    /**
     * Main-looper handler shared by all polling runnables, so their UI updates and map writes run
     * on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Keys are "storage", "notify", "auto_start", "battery" and "storage_document". A step whose
     * key was never added does not block finishing.
     */
    private val permissionStates: HashMap<String, Boolean> = HashMap()
    /**
     * Set only when the storage request is made while the permission is still missing; cleared
     * again after a grant.
     */
    private var storageRequested = false
    
    override fun getLayoutId(): Int = R.layout.activity_permission
    
    override fun initListeners() {
        // 监听器在setupXXX方法中初始化
    }
    
    override fun initData() {
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // The setup calls put "storage" and "notify" into the map before the first finish check
        // runs one second later, so that check never sees an empty map and finishes at once.
        super.onCreate(savedInstanceState)
        
        // 设置标题
        setToolbarTitle(this, getString(R.string.allow_permission))
        
        // 设置toolbar溢出菜单图标
        getToolbar()?.overflowIcon = ContextCompat.getDrawable(this, R.mipmap.ic_more_white)
        
        // 初始化各个权限按钮
        setupStorageButton()
        setupNotifyButton()
        setupAutoStart()
        // Only registers the click handler. Whether the battery row is shown is decided in
        // onResume, which runs on every return to the screen.
        setupBatteryButton()
        
        // 检查Android 11特殊权限
        checkAndroid11Storage()
        
        // 启动完成检查
        handler.postDelayed(finishCheckRunnable, 1000)
    }
    

    
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // 加载toolbar_menu.xml菜单
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        
        // 设置菜单点击事件处理
        val aboutItem = menu.findItem(R.id.menu_about)
        // Both the about and feedback items use an implicit action built from the app's package
        // name rather than naming a target class.
        aboutItem.setOnMenuItemClickListener {
            val intent = Intent(AppConfig.packageName() + ".action.ABOUT")
            startActivity(intent)
            true
        }
        
        val faqItem = menu.findItem(R.id.menu_faq)
        faqItem.setOnMenuItemClickListener {
            openWebPage(this, R.string.faq, "file:////android_asset/faq_whats_deleted.html")
            true
        }
        
        val feedbackItem = menu.findItem(R.id.menu_feedback)
        feedbackItem.setOnMenuItemClickListener {
            val intent = Intent(AppConfig.packageName() + ".action.FEEDBACK")
            startActivity(intent)
            true
        }
        
        // 隐藏upgrade选项
        val upgradeItem = menu.findItem(R.id.menu_upgrade)
        // Hidden on this screen; the other items keep the shared toolbar menu's layout.
        upgradeItem.isVisible = false
        
        return super.onCreateOptionsMenu(menu)
    }
    
    // 权限状态检查Runnable
    private val notifyCheckRunnable = object : Runnable {
        // Started by the notify button after the listener settings screen opens, and repeats every
        // second until MonitorService is found running.
        override fun run() {
            try {
                if (isFinishing) return
                // Notification access is inferred from MonitorService running, not queried
                // directly.
                if (ServiceUtils.isServiceRunning(getActivityContext(), MonitorService::class.java.name)) {
                    permissionStates["notify"] = true
                    // 恢复界面显示
                    launch(getActivityContext())
                } else {
                    // No retry limit: it keeps polling until the service runs, the activity
                    // finishes or updateNotifyStatus removes it.
                    handler.postDelayed(this, 1000)
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }
    
    private val batteryCheckRunnable = object : Runnable {
        override fun run() {
            try {
                if (isFinishing) return
                // Polls the same exemption check that onResume uses and, once exempt, swaps the
                // button for the allowed icon itself, without waiting for a resume.
                if (isBatteryExempt()) {
                    handler.removeCallbacks(this)
                    permissionStates["battery"] = true
                    findViewById<ImageView>(R.id.iv_battery_allowed).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_battery).visibility = View.GONE
                } else {
                    handler.postDelayed(this, 1000)
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }
    
    private val finishCheckRunnable = object : Runnable {
        override fun run() {
            try {
                if (isFinishing) return
                // Example: {storage=true, notify=false, battery=true} holds a false, so the check
                // is posted again in one second. When notify turns true, nothing is false and the
                // activity finishes.
                if (!permissionStates.values.contains(false)) {
                    handler.removeCallbacks(this)
                    finish()
                } else {
                    handler.postDelayed(this, 1000)
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }
    
    private fun setupStorageButton() {
        try {
            // Starts as false even when already granted; onResume, which runs after onCreate,
            // flips it to true when the check passes.
            permissionStates["storage"] = false
            findViewById<Button>(R.id.btn_storage).setOnClickListener {
                // The request code is not read back, because onRequestPermissionsResult treats any
                // result as the storage answer. The self-check right after runs before the user
                // answers, so it sees the state from before the request.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 10086)
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    storageRequested = true
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
    
    private fun setupNotifyButton() {
        try {
            permissionStates["notify"] = false
            findViewById<Button>(R.id.btn_notify).setOnClickListener {
                val intent = Intent()
                // Opens the system notification listener settings by its action string; this
                // screen learns of the result only by polling.
                intent.action = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"
                startActivity(intent)
                // Each click posts another copy of the runnable, but removeCallbacks in
                // updateNotifyStatus clears every pending copy.
                handler.postDelayed(notifyCheckRunnable, 1000)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
    
    private fun setupAutoStart() {
        try {
            val autoStartButton = findViewById<Button>(R.id.btn_auto_start)
            val autoStartLayout = findViewById<LinearLayout>(R.id.ll_auto_start)
            
            // The first helper whose support check passes wins, in this fixed order. If none
            // matches, auto-start is left out of the map and its row is hidden, so it never blocks
            // finishing.
            val callback: AutoStartCallback? = when {
                AutoStartPermission.isSupported() -> AutoStartPermission(this, 2)
                AutoStartVendorA.isSupported(this) -> AutoStartVendorA(this, 2)
                AutoStartVendorC.isSupported(this) -> AutoStartVendorC(this, 2)
                AutoStartVendorB.isSupported(this) -> AutoStartVendorB(this, 2)
                else -> null
            }
            
            val isSupported = callback != null
            
            if (isSupported) {
                permissionStates["auto_start"] = false
                autoStartLayout.visibility = View.VISIBLE
            } else {
                autoStartLayout.visibility = View.GONE
            }
            
            autoStartButton.setOnClickListener {
                try {
                    // The helper checked first gets its own dialog layout; the vendor-specific
                    // helpers share the second one.
                    val layoutId = if (callback is AutoStartPermission) {
                        R.layout.dialog_autorun_setting
                    } else {
                        R.layout.dialog_autorun_setting2
                    }
                    
                    val contentView = View.inflate(this.getActivityContext(), layoutId, null)
                    contentView.findViewById<Button>(R.id.btn_dialog_ok).setOnClickListener {
                        AppSession.getInstance().dismiss()
                        // Marks the step granted as soon as the helper's enable is called, without
                        // checking the result. The preference also records that auto-start was
                        // enabled.
                        callback?.enable(this)
                        permissionStates["auto_start"] = true
                        getActivityContext().getSharedPreferences("whats_deleted", 0).edit().putBoolean("auto_start_enable", true).apply()
                        findViewById<ImageView>(R.id.iv_auto_start_allowed).visibility = View.VISIBLE
                        autoStartButton.visibility = View.GONE
                    }
                    AppSession.getInstance().show(contentView, this, false)
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
    
    private fun setupBatteryButton() {
        findViewById<Button>(R.id.btn_battery).setOnClickListener {
            ServiceUtils.requestBatteryExemption(this)
            // Exemption is granted in a system dialog, so a poll starts here to pick up the change
            // while the user is still away.
            handler.postDelayed(batteryCheckRunnable, 1000)
        }
    }
    
    private fun checkAndroid11Storage() {
        try {
            // Runs only on API 30 and up. Adding the false entry here makes finishing wait for
            // document access on those versions, and this check can clear the same storage row as
            // the classic permission.
            if (Build.VERSION.SDK_INT > 29) {
                permissionStates["storage_document"] = false
                val checkAndroid11 = ScopedStorageChecker.isGranted(this)
                Logger.debug("test", "checkAndroid11=$checkAndroid11")
                if (checkAndroid11) {
                    permissionStates["storage_document"] = true
                    findViewById<ImageView>(R.id.iv_storage_allowed).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_storage).visibility = View.GONE
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
    
    /**
     * Returns false below API 23, where no exemption check exists. onResume only calls this from
     * API 24 up.
     */
    private fun isBatteryExempt(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            // getSystemService may return null, so a missing service raises an exception here and
            // the callers' catch blocks handle it.
            val systemService = getActivityContext().getSystemService(Context.POWER_SERVICE) ?: throw NullPointerException("null cannot be cast to non-null type android.os.PowerManager")
            return (systemService as PowerManager).isIgnoringBatteryOptimizations(getActivityContext().packageName)
        }
        return false
    }
    
    /**
     * On API 30 and up, the result is assumed to come from the folder access screen opened after
     * the storage grant. It is handed to ActivityRouter, and the document access state is checked
     * again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Build.VERSION.SDK_INT > 29) {
            ActivityRouter().handleResult(requestCode, resultCode, data, this)
            checkAndroid11Storage()
        }
    }
    
    override fun onResume() {
        super.onResume()
        try {
            // 0 is PackageManager.PERMISSION_GRANTED. On API 30 and up, only the map is updated,
            // because the storage row there waits for document access.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                permissionStates["storage"] = true
                if (Build.VERSION.SDK_INT < 30) {
                    findViewById<ImageView>(R.id.iv_storage_allowed).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_storage).visibility = View.GONE
                }
            }
            updateNotifyStatus()
            if (Build.VERSION.SDK_INT >= 24) {
                // Reset to false on every resume, so a revoked exemption makes finishing wait
                // again. Below API 24 the row is hidden and the key is never added.
                permissionStates["battery"] = false
                findViewById<LinearLayout>(R.id.ll_battery).visibility = View.VISIBLE
                if (isBatteryExempt()) {
                    permissionStates["battery"] = true
                    findViewById<ImageView>(R.id.iv_battery_allowed).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_battery).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_battery_allowed).visibility = View.GONE
                    findViewById<Button>(R.id.btn_battery).visibility = View.VISIBLE
                }
            } else {
                findViewById<LinearLayout>(R.id.ll_battery).visibility = View.GONE
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
    
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            // Example: [0] marks storage granted; an empty array, as when the request is
            // cancelled, or [-1] leaves it unchanged. Only the first result is read, matching the
            // single permission requested.
            if (!(grantResults.isEmpty() || grantResults[0] != 0)) {
                permissionStates["storage"] = true
                if (storageRequested) {
                    storageRequested = false
                }
                // On API 30 and up, a granted permission is not enough by itself. A dialog offers
                // to open folder access through ActivityRouter, and the result comes back in
                // onActivityResult.
                if (Build.VERSION.SDK_INT > 29) {
                    try {
                        val contentView: View = View.inflate(this.getActivityContext(), R.layout.dialog_file_setting, null)
                        contentView.findViewById<Button>(R.id.btn_dialog_ok).setOnClickListener {
                            AppSession.getInstance().dismiss()
                            ActivityRouter().open(this, "app_whatsapp_uri")
                        }
                        contentView.findViewById<Button>(R.id.btn_dialog_cancel).setOnClickListener {
                            AppSession.getInstance().dismiss()
                        }
                        AppSession.getInstance().show(contentView, this, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    findViewById<ImageView>(R.id.iv_storage_allowed).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_storage).visibility = View.GONE
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
    
    /**
     * Called from onResume, so returning from the listener settings updates the row right away and
     * stops any pending notify polling.
     */
    private fun updateNotifyStatus() {
        if (ServiceUtils.isServiceRunning(this, MonitorService::class.java.getName())) {
            handler.removeCallbacks(notifyCheckRunnable)
            permissionStates["notify"] = true
            findViewById<ImageView>(R.id.iv_notify_allowed).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_notify).visibility = View.GONE
        }
    }
    
    companion object {
        /**
         * Starts a plain intent with no extra flags. A caller that is not an activity context must
         * supply its own task flag.
         */
        fun launch(context: Context) {
            val permissionIntent = Intent(context, PermissionActivity::class.java)
            context.startActivity(permissionIntent)
        }
    }
}
