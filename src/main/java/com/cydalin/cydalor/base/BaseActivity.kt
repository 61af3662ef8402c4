/*
 * Base activity that prepares language, layout, system bars, activity-result launching, toolbar
 * title, a shared confirm dialog, touch handling and teardown for its subclasses. onCreate runs in
 * a fixed order: saved language, duplicate-launch check, content view, result launcher, stored
 * context and name, immersion bar, a fresh coroutine job, then the subclass's initData and
 * initView, then the exit-event subscription. Coroutines launched from this scope run on the main
 * dispatcher under a job that onDestroy cancels. Toolbar helpers read the immersion bar, so they
 * must run after onCreate has set it. One dialog reference is kept and reused while it is showing.
 */
package com.cydalin.cydalor.base

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.github.javiersantos.piracychecker.PiracyChecker
import com.github.javiersantos.piracychecker.enums.Display
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.cydalin.cydalor.R
import com.gyf.immersionbar.ImmersionBar
import app.account.AccountManager2
import app.common.log.Logger
import app.language.LocaleHelper
import app.shared.AppGlobals
import app.shared.ConfigPrefs
import app.shared.EventBus
import app.shared.PermissionCallback
import app.shared.ResultListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import lib.shared.base.util.ActivityDelegate
import lib.shared.base.util.AppDataManager
import lib.shared.base.util.LifecycleHelper
import mt.cydalin.baselibrary.bean.ExitAppEvent
import java.lang.reflect.Field
import kotlin.coroutines.CoroutineContext

abstract class BaseActivity : RxAppCompatActivity(), CoroutineScope, ActivityDelegate {
    /**
     * Receives the result code and data of every activity started through launchActivity; setting
     * a new listener replaces the old one.
     */
    private var activityResultListener: ResultListener? = null
    /**
     * Assigned in initImmersionBar during onCreate; getImmersionBar before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var immersionBar: ImmersionBar
    /**
     * Registered in onCreate, so launchActivity works only after onCreate has run.
     */
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>
    private lateinit var context: Context
    private var activityName: String = ""
    private var toolbar: Toolbar? = null
    private var titleView: TextView? = null
    /**
     * Must be set before a permission request whose code matches requestCode returns, because
     * onRequestPermissionsResult dereferences it with !!.
     */
    var permissionCallback: PermissionCallback? = null
    private var dialog: Dialog? = null
    /**
     * The one permission request code this class answers itself; other codes go to the superclass.
     */
    var requestCode: Int = 0
    var piracyChecker: PiracyChecker? = null
    /**
     * Time of the last accepted ACTION_DOWN; starting at 0 lets the first touch through.
     */
    private var lastClickTime: Long = 0L
    private val debounceIntervalMs = 400L
    var clickDebounceEnabled: Boolean = true

    private var lifecycleHelper: LifecycleHelper? = null
    /**
     * Identity hash codes of receivers registered through this activity; unregisterReceiver only
     * forwards receivers found here.
     */
    private val registeredReceivers = mutableListOf<Int>()

    private val lazyManager by lazy { AppDataManager(applicationContext) }

    init {
        val display = Display.ACTIVITY
    }

    private val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler.Key)
    private var coroutineJob: Job = Job(null)

    abstract fun initView()
    /**
     * Returning 0 skips setContentView, for subclasses that build their views another way.
     */
    abstract fun getLayoutId(): Int
    /**
     * Runs before initView in onCreate.
     */
    abstract fun initData()

    /**
     * Read on each access, so scopes built after onCreate replaces coroutineJob use the new job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineJob.plus(Dispatchers.Main).plus(exceptionHandler)

    /**
     * Wraps the base context with the language stored under "user_choose_language", or "-1" when
     * none is stored; this runs before onCreate, so resources resolve in that locale.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(
            LocaleHelper.wrapContext(
                newBase,
                ConfigPrefs.getInstance(AppGlobals.getAppContext()).getString("user_choose_language", "-1")
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.applySavedLanguage(this)
        // When a launcher MAIN intent reaches an activity that is not the task root, the task is
        // already running, so this copy finishes instead of stacking on top.
        if (!isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }
        // getLayoutId is called twice, so it should return the same value both times.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }

        // Results of launched activities are handed to the registered listener
        setActivityLauncher(registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResult(result)
        })

        setContext(this)
        activityName = this::class.java.simpleName
        lifecycleHelper = LifecycleHelper(this)
        initImmersionBar()
        // A new job on every onCreate, which later coroutineContext reads pick up.
        coroutineJob = Job(null)
        initData()
        initView()

        // The subscription is bound to this activity's lifecycle through bindToLifecycle, so it
        // stops with the activity.
        EventBus.getInstance().subscribeWithBinding(ExitAppEvent::class.java, bindToLifecycle()) { event ->
            onExitEvent(event)
        }
    }

    private fun onActivityResult(result: ActivityResult) {
        activityResultListener?.onResult(result.resultCode, result.data)
    }

    private fun onExitEvent(exitEvent: ExitAppEvent) {
        val tag = getActivityName()
        Logger.d(
            tag,
            exitEvent.noCloseActName + "  EXIT APP EVENT!!!  " + this.javaClass.simpleName
        )
        // A null noCloseActName finishes every activity that gets the event; otherwise only the
        // activity whose simple class name matches stays open, e.g. "MainActivity" keeps
        // MainActivity.
        if (exitEvent.noCloseActName == null || exitEvent.noCloseActName != this.javaClass.simpleName) {
            this.finish()
        }
    }

    override fun setResultListener(resultListener: ResultListener) {
        this.activityResultListener = resultListener
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Dismissing the dialog before super.onDestroy keeps its window from outliving the activity;
     * cancel() cancels coroutineJob and every coroutine under it.
     */
    override fun onDestroy() {
        lifecycleHelper?.release()
        dialog?.dismiss()
        cancel()
        piracyChecker?.destroy()
        super.onDestroy()
    }

    /**
     * Uses the fixed toolbar id, so the subclass layout must contain it. The overflow icon shows
     * the user-center drawable when logged in, else the menu icon.
     */
    open fun setupToolbar(activity: Activity?, title: String) {
        initToolbar(
            activity,
            R.id.whats_delete_toolbar, title
        )
        toolbar?.setNavigationIcon(
            resources.getDrawable(R.drawable.wutsapper_ic_icon16_back)
        )
        toolbar?.overflowIcon =
            if (AccountManager2.getInstance(this).isLoggedIn()) ContextCompat.getDrawable(
                this,
                R.drawable.wutsapper_ic_icon_user_center
            ) else ContextCompat.getDrawable(this, R.mipmap.icon_toolbar_menu)
        getImmersionBar().titleBar(toolbar)
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Both branches clear the native title; a non-empty title is then drawn by a custom TextView,
     * which needs toolbar to be set already because of the !!.
     */
    open fun setTitle(title: String) {
        Logger.d(activityName, "set title=$title")
        if ("" == title) {
            toolbar?.title = ""
        } else {
            toolbar?.title = ""
            addCustomTitleView(toolbar!!, title)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the activity's own requestCode is answered here; every other code goes to super.
        if (this.requestCode == requestCode) {
            if (allPermissionsGranted(grantResults)) {
                permissionCallback!!.onGranted()
            } else {
                permissionCallback!!.onDenied()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * An empty array counts as denied. Example: [GRANTED, DENIED] stops at the second entry and
     * returns false.
     */
    open fun allPermissionsGranted(grantResults: IntArray): Boolean {
        if (grantResults.size < 1) {
            return false
        }
        var result = true
        for (r in grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                result = false
                break
            }
        }
        return result
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A down within the debounce window returns true, so that down never reaches any view.
        if (clickDebounceEnabled && event.action == MotionEvent.ACTION_DOWN && isFastClick()) {
            return true
        }
        // Tapping outside the focused EditText hides the keyboard and drops focus.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = getCurrentFocus()
            if (isTouchOutsideEditText(view, event)) {
                // view is non-null here, because isTouchOutsideEditText returns true only for an
                // EditText.
                hideKeyboard(view!!.windowToken)
                view.clearFocus()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    open fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * A rejected tap does not move lastClickTime. Example: last=1000, taps at 1300 (300 ms,
     * rejected) and 1450 (450 ms, accepted, last becomes 1450).
     */
    open fun isFastClick(): Boolean {
        var flag = true
        val currentClickTime = System.currentTimeMillis()
        if ((currentClickTime - lastClickTime) >= debounceIntervalMs) {
            flag = false
            lastClickTime = currentClickTime
        }
        return flag
    }

    /**
     * Compares the event's x and y with the EditText's window bounds; a point on an edge counts as
     * outside, and any view that is not an EditText gives false.
     */
    fun isTouchOutsideEditText(view: View?, event: MotionEvent): Boolean {
        if (view is EditText) {
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + view.height
            val right = left + view.width
            return event.x <= left || event.x >= right || event.y <= top || event.y >= bottom
        }
        return false
    }


    override fun launchActivity(intent: Intent?) {
        getActivityLauncher().launch(intent)
    }


    /**
     * Each call adds one entry, so registering the same receiver twice needs two unregister calls
     * before both entries are gone.
     */
    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter?
    ): Intent? {
        registeredReceivers.add(System.identityHashCode(receiver))
        return super.registerReceiver(receiver, filter)
    }


    /**
     * A receiver not in the list is ignored, so a repeated unregister never reaches the
     * superclass.
     */
    override fun unregisterReceiver(receiver: BroadcastReceiver?) {
        val id = System.identityHashCode(receiver)
        if (registeredReceivers.contains(id)) {
            registeredReceivers.remove(id)
            super.unregisterReceiver(receiver)
        }
    }

    open fun releaseLifecycleHelper() {
        lifecycleHelper?.release()
    }

    /**
     * Replaces the stored immersion bar with a new instance, so later getImmersionBar calls
     * configure this transparent setup.
     */
    fun initStatusBarTransparent() {
        setImmersionBar(ImmersionBar.with(this))
        getImmersionBar().apply {
            transparentStatusBar()
            statusBarDarkFont(true, 0.2f)
            navigationBarDarkIcon(true, 0.2f)
            keyboardEnable(true)
            init()
        }
    }

    /**
     * Android Q and later get a white navigation bar; older versions get a transparent one. The
     * status bar is white with dark icons and fitsSystemWindows on; subclasses may override this
     * whole setup.
     */
    open fun initImmersionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        setImmersionBar(ImmersionBar.with(this))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getImmersionBar().navigationBarColor(R.color.wutsapper_white)
        } else {
            getImmersionBar().transparentNavigationBar()
        }
        getImmersionBar().apply {
            statusBarColor(R.color.wutsapper_white)
            statusBarDarkFont(true)
            fitsSystemWindows(true)
            navigationBarDarkIcon(true, 0.2f)
            keyboardEnable(false)
            init()
        }
    }

    /**
     * The previous custom title is removed before the new one is added, so repeated setTitle calls
     * leave one title view. Long titles keep their start and end, with the middle ellipsized.
     */
    fun addCustomTitleView(toolbar: Toolbar, title: String) {
        val mTitleTextView = TextView(this)
        mTitleTextView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.wutsapperColorAccent
            )
        )
        mTitleTextView.text = title
        mTitleTextView.textSize = 20f
        mTitleTextView.setMaxLines(1);
        //单行显示
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setMaxEms(16)
        mTitleTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        mTitleTextView.fitsSystemWindows = false
        mTitleTextView.ellipsize = TextUtils.TruncateAt.MIDDLE
        mTitleTextView.setPadding(0, 0, AppGlobals.dipToPx(16), 0)
        // titleView is still null the first time, before any custom title has been added.
        toolbar.removeView(titleView)

        toolbar.addView(mTitleTextView)
        titleView = mTitleTextView
    }

    /**
     * Reads Toolbar's private title field by reflection; any failure, such as the field being
     * absent, is swallowed and the toolbar is left unchanged.
     */
    fun configureTitleView(toolbar: Toolbar) {
        try {
            val field: Field = Toolbar::class.java.getDeclaredField("mTitleTextView")
            field.setAccessible(true)
            val titleTextView = field.get(toolbar)
            // The is check also skips a null field, which is the case while no native title has
            // been set.
            if (titleTextView is TextView) {
                titleTextView.ellipsize = TextUtils.TruncateAt.MIDDLE
                titleTextView.maxLines = 1
                titleTextView.fitsSystemWindows = false
                titleTextView.setPadding(0, 0, 50, 0)
            }
        } catch (ignored: Exception) {
        }
    }

    fun getImmersionBar(): ImmersionBar {
        return immersionBar
    }

    fun getDialog(): Dialog? {
        return dialog
    }

    fun setImmersionBar(immersionBar: ImmersionBar) {
        this.immersionBar = immersionBar
    }

    fun getActivityLauncher(): ActivityResultLauncher<Intent> {
        return activityLauncher
    }

    fun setActivityLauncher(activityLauncher: ActivityResultLauncher<Intent>) {
        this.activityLauncher = activityLauncher
    }

    fun getContext(): Context {
        return context
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun getActivityName(): String {
        return activityName
    }

    /**
     * A null activity does nothing. setTitle runs before setSupportActionBar, and a non-empty
     * title needs the id to resolve to a toolbar.
     */
    fun initToolbar(activity: Activity?, id: Int, title: String) {
        if (activity == null) {
            return
        }
        toolbar = activity.findViewById(id)
        getImmersionBar().titleBar(toolbar)
        setTitle(title)
        toolbar?.let {
            setSupportActionBar(it)
            toolbar?.setNavigationIcon(R.drawable.wutsapper_ic_icon16_back)
            // The navigation button finishes the activity through onNavigationClick.
            toolbar?.setNavigationOnClickListener { v -> onNavigationClick(v) }
            configureTitleView(it)
        }
    }

    /**
     * Only one dialog is tracked at a time.
     */
    open fun showDialog(
        msg: String, negStr: String, positiveStr: String,
        negListener: View.OnClickListener?, positiveListener: View.OnClickListener?
    ) {
        val existing = dialog
        // While the dialog is showing it is updated in place: message, button texts and
        // visibility, and listeners, so repeated calls never stack dialogs.
        if (existing?.isShowing == true) {
            existing.findViewById<TextView>(R.id.tv_dialog_msg)!!.text = msg
            // An empty negStr hides both the cancel button and the center view, leaving a single
            // OK button.
            if (TextUtils.isEmpty(negStr)) {
                existing.findViewById<View>(R.id.btn_dialog_cancel)!!.visibility = View.GONE
                existing.findViewById<View>(R.id.viewCenter)!!.visibility = View.GONE
            } else {
                existing.findViewById<View>(R.id.btn_dialog_cancel)!!.visibility = View.VISIBLE
                existing.findViewById<View>(R.id.viewCenter)!!.visibility = View.VISIBLE
            }
            existing.findViewById<TextView>(R.id.btn_dialog_cancel)!!.text = negStr
            existing.findViewById<TextView>(R.id.btn_dialog_ok)!!.text = positiveStr
            if (negListener != null) {
                existing.findViewById<TextView>(R.id.btn_dialog_cancel)!!
                    .setOnClickListener(negListener)
            } else {
                existing.findViewById<TextView>(R.id.btn_dialog_cancel)!!
                    .setOnClickListener { onCancelDialogClick(it) }
            }
            if (positiveListener != null) {
                existing.findViewById<TextView>(R.id.btn_dialog_ok)!!
                    .setOnClickListener(positiveListener)
            } else {
                existing.findViewById<TextView>(R.id.btn_dialog_ok)!!
                    .setOnClickListener { onOkDialogClick(it) }
            }
            return
        }
        // A new dialog is built each time none is showing, replacing the stored reference; it
        // cannot be dismissed with back or an outside tap.
        dialog = Dialog(this, R.style.WutsapperActionSheetDialogStyle)
        val view = LayoutInflater.from(this)
            .inflate(R.layout.wutsapper_dialog_layout, null)
        dialog!!.setContentView(view)
        dialog!!.setCancelable(false)

        (view.findViewById<View>(R.id.tv_dialog_msg)!! as TextView).text = msg
        //1.判断取消按钮是否显示 2 判断中间的view是否显示
        if (TextUtils.isEmpty(negStr)) {
            view.findViewById<Button>(R.id.btn_dialog_cancel)!!.visibility = View.GONE
            view.findViewById<View>(R.id.viewCenter)!!.visibility = View.GONE
        } else {
            view.findViewById<Button>(R.id.btn_dialog_cancel)!!.visibility = View.VISIBLE
            view.findViewById<View>(R.id.viewCenter)!!.visibility = View.VISIBLE
        }
        view.findViewById<Button>(R.id.btn_dialog_cancel)!!.text = negStr
        val btnOk: Button = view.findViewById<Button>(R.id.btn_dialog_ok)!!
        btnOk.text = positiveStr
        // Null listeners fall back to handlers that only dismiss the dialog.
        if (negListener != null) {
            view.findViewById<Button>(R.id.btn_dialog_cancel)!!
                .setOnClickListener(negListener)
        } else {
            view.findViewById<Button>(R.id.btn_dialog_cancel)!!
                .setOnClickListener { v -> onNewCancelClick(v) }
        }
        if (positiveListener != null) {
            btnOk.setOnClickListener(positiveListener)
        } else {
            btnOk.setOnClickListener { v -> onNewOkClick(v) }
        }
        val dialogWindow = dialog!!.window
        dialogWindow?.setGravity(Gravity.CENTER)
        dialogWindow?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The dialog is not shown while the activity is finishing, but it is still kept in dialog.
        if (!isFinishing) {
            dialog!!.show()
        }
    }

    /**
     * Sizes a placeholder view to the navigation bar height.
     */
    fun adapterNavigationBarHeight(
        rootView: View?
    ) {
        rootView?.layoutParams?.height = ImmersionBar.getNavigationBarHeight(this)

        // When this global setting is nonzero and the reported height is 0, the view gets 16 dp
        // instead, so it never collapses.
        if (Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0) != 0) {
            val needsHeight = rootView?.layoutParams?.height == 0

            if (needsHeight) {
                rootView?.layoutParams?.height = AppGlobals.floatDipToPx(16f)
            }
        }

    }

    /**
     * Sizes a placeholder view to the status bar height and makes it transparent.
     */
    fun adapterStatusBarHeight(statusView: View?) {
        statusView?.layoutParams?.height = ImmersionBar.getStatusBarHeight(this)
        statusView?.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.ws_transparent
            )
        )
    }

    fun onNavigationClick(view: View?) {
        finish()
    }

    /**
     * Each of the four default handlers dismisses the shared dialog; they are only attached after
     * the dialog exists, so the !! has a value when they run.
     */
    fun onOkDialogClick(view: View?) {
        dialog!!.dismiss()
    }

    fun onCancelDialogClick(view: View?) {
        dialog!!.dismiss()
    }

    fun onNewOkClick(view: View?) {
        dialog!!.dismiss()
    }

    fun onNewCancelClick(view: View?) {
        dialog!!.dismiss()
    }


}
