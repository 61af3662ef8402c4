/*
 * Base activity that sets up a view binding, styles the system bars and serves as a coroutine
 * scope and picker host for its subclasses. onCreate runs a fixed sequence: the subclass's
 * initViewBinding must fill binding before it becomes the content view, then the result launcher
 * is registered, the bars styled, a fresh job created, and initData and initViews called in that
 * order. Coroutines launched on the activity run on the main thread under a supervisor job that
 * onDestroy cancels, and their failures are only logged. Touches are filtered for rapid taps and
 * used to dismiss the keyboard, and receivers are tracked so that unregisterReceiver acts only on
 * ones registered through this activity.
 */
package com.cydalin.cydalor.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.shared.AppGlobals
import app.uripermission.OnResultListener
import app.shared.PermissionCallback
import app.uripermission.UriPickerHost
import com.github.javiersantos.piracychecker.PiracyChecker
import com.gyf.immersionbar.ImmersionBar
import com.cydalin.common.language.LangBaseActivity
import com.cydalin.cydalor.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

abstract class MsgBaseActivity<VB : ViewBinding> : LangBaseActivity(), CoroutineScope,
    UriPickerHost {
    /**
     * Set by the subclass in initViewBinding and cleared after super.onDestroy, so it is null
     * before creation and after destruction.
     */
    var binding: VB? = null

    lateinit var context: Context

    private var lastClickTime: Long = 0L
    /**
     * Paired with permissionCallback: onRequestPermissionsResult calls the callback only when the
     * result's request code equals this value, so set both before requesting.
     */
    var permissionRequestCode: Int = 0
    var permissionCallback: PermissionCallback? = null
    private var resultListener: OnResultListener? = null
    private lateinit var immersionBar: ImmersionBar
    /**
     * True between onPause and the next onResume; false before the first pause.
     */
    var paused = false
    private lateinit var startActivityLauncher: ActivityResultLauncher<Intent>
    var piracyChecker: PiracyChecker? = null

    /**
     * With a supervisor job, one failing child does not cancel its siblings; onCreate swaps in a
     * fresh one.
     */
    private var job: Job = SupervisorJob()

    private val debounceInterval: Long = 400L
    private var debounceEnabled = true

    // Identity hashes of receivers registered through this activity
    private val registeredReceiverHashes = mutableListOf<Int>()

    /**
     * Built on each access, so it picks up the job assigned in onCreate; the getter runs only
     * after construction, so exceptionHandler is already initialized.
     */
    override val coroutineContext: CoroutineContext
        get() =
            job + Dispatchers.Main + exceptionHandler

    private val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler.Key)

    abstract fun initViewBinding()

    abstract fun initViews()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy that is not the task root but was started by a launcher MAIN intent finishes and
        // returns before any binding, launcher or job is set up.
        if (!isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }

        initViewBinding()
        setContentView(binding?.root)
        // Registration has to happen during creation, before the activity starts; each result goes
        // to the listener stored most recently by setResultCallback, or is dropped if none has
        // been set.
        startActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            resultListener?.onActivityResult(result.resultCode, result.data)
        }
        context = this
        initStatusBar()
        job = SupervisorJob()
        initData()
        initViews()
    }

    fun setupTransparentImmersionBar() {
        immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar().statusBarDarkFont(true, 0.2F).navigationBarDarkIcon(true, 0.2F)
            .fitsSystemWindows(true).init()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked; a consumed down is never passed to the views, so the whole
        // tap is ignored.
        if (debounceEnabled && ev.action == MotionEvent.ACTION_DOWN && isClickTooFrequent()) {
            return true // Consume the event (ignore)
        }

        // A press outside the focused EditText hides the soft keyboard and clears focus, then the
        // event is still dispatched normally.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (isTouchOutsideEditText(view, ev)) {
                view?.let {
                    hideKeyboard(it.windowToken)
                    it.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onDestroy() {
        // Cancels this scope's job, and with it every coroutine launched on the activity, before
        // the superclass tears down.
        cancel()
        piracyChecker?.destroy()
        super.onDestroy()
        binding = null
    }

    /**
     * Example: last accepted tap at 1000 ms, a new one at 1300 is rejected (300 < 400) without
     * moving lastClickTime; one at 1450 passes and sets it to 1450.
     */
    open fun isClickTooFrequent(): Boolean {
        val now = System.currentTimeMillis()
        return if (now - lastClickTime < debounceInterval) {
            true
        } else {
            lastClickTime = now
            false
        }
    }

    private fun isTouchOutsideEditText(view: View?, ev: MotionEvent): Boolean {
        if (view is EditText) {
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val right = left + view.width
            val bottom = top + view.height
            // Edges count as outside: an EditText at left 100 with width 200 has right 300, so a
            // touch at x = 300 hides the keyboard.
            return ev.x <= left || ev.x >= right || ev.y <= top || ev.y >= bottom
        }
        return false
    }

    open fun hideKeyboard(token: IBinder?) {
        token?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun adapterStatusBarHeight(view: View?) {
        view?.layoutParams?.height = ImmersionBar.getStatusBarHeight(this)
        view?.setBackgroundColor(
            ContextCompat.getColor(this, R.color.ws_transparent)
        )
    }

    open fun initStatusBar() {
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        immersionBar = ImmersionBar.with(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            immersionBar.navigationBarColor(R.color.wutsapper_white)
        } else {
            immersionBar.transparentNavigationBar()
        }
        immersionBar.statusBarColor(R.color.wutsapper_white).statusBarDarkFont(true)
            .keyboardEnable(true)
            .navigationBarDarkIcon(true, 0.2F)
            .fitsSystemWindows(false)
        immersionBar.init()
    }

    fun adapterNavigationBarHeight(view: View?) {
        view?.layoutParams?.height = ImmersionBar.getNavigationBarHeight(this)

        // When this global setting is nonzero and the reported navigation bar height is 0, the
        // view gets a 16 dp fallback height instead.
        if (Settings.Global.getInt(
                contentResolver, "force_fsg_nav_bar", 0
            ) != 0
        ) {
            if (view?.layoutParams?.height == 0) {
                view?.layoutParams?.height = AppGlobals.floatDipToPx(16f)
            }
        }
    }

    open fun isAllPermissionsGranted(results: IntArray): Boolean {
        // An empty result array counts as not granted; otherwise every entry must be
        // PERMISSION_GRANTED.
        if (results.isEmpty()) return false
        for (result in results) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    override fun launchPicker(intent: Intent) {
        startActivityLauncher.launch(intent)
    }

    override fun setResultCallback(listener: OnResultListener) {
        resultListener = listener
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Other request codes fall through to the superclass untouched.
        if (permissionRequestCode == requestCode) {
            if (isAllPermissionsGranted(grantResults)) {
                permissionCallback!!.onGranted()
            } else {
                permissionCallback!!.onDenied()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
        // Records the receiver's identity hash before registering, so unregisterReceiver will
        // accept it later.
        registeredReceiverHashes.add(System.identityHashCode(receiver))
        return super.registerReceiver(receiver, filter)
    }

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter, flags: Int): Intent? {
        registeredReceiverHashes.add(System.identityHashCode(receiver))
        return super.registerReceiver(receiver, filter, flags)
    }

    override fun unregisterReceiver(receiver: BroadcastReceiver) {
        // Receivers not recorded here, including ones already unregistered, are silently skipped,
        // so a second unregister call does nothing.
        if (registeredReceiverHashes.contains(System.identityHashCode(receiver))) {
            registeredReceiverHashes.remove(System.identityHashCode(receiver))
            super.unregisterReceiver(receiver)
        }
    }
}
