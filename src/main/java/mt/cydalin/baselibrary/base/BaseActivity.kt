package mt.cydalin.baselibrary.base

import app.shared.PreferenceStore
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext
import mt.cydalin.baselibrary.BaseApplication
import html.HtmlUtil
import com.gyf.immersionbar.ImmersionBar
import mt.cydalin.baselibrary.R
import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import mt.cydalin.baselibrary.utils.PermissionListener
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * Base of the transfer screens: sets the layout, then runs initData and initView; its coroutines
 * and Rx subscriptions end with the screen.
 */
abstract class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope(),
    LifecycleProvider<ActivityEvent> {

    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()

    // A coroutine of the screen that throws ends in onLaunchCrash instead of the app's crash.
    private val mainScope = MainScope()
    override val coroutineContext: CoroutineContext =
        mainScope.coroutineContext + CoroutineExceptionHandler { _, e ->
            KLog.e("launch crash: $e")
            onLaunchCrash()
        }
    /** Log tag of the screen. */
    var TAG: String = javaClass.simpleName

    /**
     * The phone number the user entered on the phone step; every later screen of both transfer
     * flows reads it, so it is kept with the run's other facts.
     */
    var phoneNumber: String
        get() = SaveInstanceUtil.getInstance().phoneNumber
        set(value) {
            SaveInstanceUtil.getInstance().phoneNumber = value
        }

    /** The status bar set-up of a screen that draws under the status bar. */
    lateinit var immersionBar: ImmersionBar

    /**
     * Whether the screen keeps the theme's status bar; a screen that sets its own (immersionBar)
     * answers false.
     */
    open fun isInitStatusBar(): Boolean = true

    /** The dialog that showDialog put on screen last. */
    var mDialog: Dialog? = null

    /** The toolbar initToolBar set up, if the layout has one; screens read it in both forms. */
    @get:JvmName("mToolbarValue")
    @set:JvmName("mToolbarSet")
    var mToolbar: Toolbar? = null

    fun getMToolbar(): Toolbar? = mToolbar

    private var loadingDialog: ProgressDialog? = null

    /** Set by a screen while it is paused, so work that ended meanwhile is picked up on return. */
    private var activityOnPause = false

    fun getActivityOnPause(): Boolean = activityOnPause

    fun setActivityOnPause(onPause: Boolean) {
        activityOnPause = onPause
    }

    private var permissionListener: PermissionListener? = null

    /** Receives the result of the screen started through startActivitylaunch. */
    var launchUriPermissionCallback: ILaunchActivityResultCallback? = null

    /** Starts a screen for a result; the result goes to launchUriPermissionCallback. */
    val startActivitylaunch: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            launchUriPermissionCallback?.onResult(result.resultCode, result.data)
        }

    abstract fun layoutId(): Int

    /** A screen that draws its own title hides the theme's action bar. */
    open fun isShowTitleBar(): Boolean = true

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder learns the host application from the first screen, so the library's helpers
        // can reach it.
        if (BaseApplication.getBaseInstance().context == null) {
            BaseApplication.getBaseInstance().init(application)
        }
        lifecycleSubject.onNext(ActivityEvent.CREATE)
        setContentView(layoutId())
        if (!isShowTitleBar()) supportActionBar?.hide()
        // The screens build their adapters and helpers in initData and hand them to the views in
        // initView, so the data comes first.
        initData()
        initView()
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(ActivityEvent.RESUME)
    }

    override fun onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP)
        super.onStop()
    }

    @CallSuper
    override fun onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        mDialog?.dismiss()
        dismissLoadingDialog()
        cancel()
        super.onDestroy()
    }

    fun getContext(): Activity = this

    /** The same screen, for the callers that read it as a property. */
    @get:JvmName("contextValue")
    val context: Activity
        get() = this

    /**
     * Makes the layout's toolbar the action bar with the given title; its back arrow closes the
     * screen.
     */
    fun initToolBar(activity: AppCompatActivity, title: String) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar) ?: return
        mToolbar = toolbar
        toolbar.title = title
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { activity.onBackPressed() }
    }

    fun showLoadingDialog() {
        showLoadingDialog(getString(R.string.loading))
    }

    fun showLoadingDialog(title: String) {
        if (isFinishing) return
        val dialog = loadingDialog ?: ProgressDialog(this).also {
            it.setCancelable(false)
            loadingDialog = it
        }
        dialog.setMessage(title)
        if (!dialog.isShowing) dialog.show()
    }

    /** Whether the loading dialog is on screen. */
    val isLoadingShowing: Boolean
        get() = loadingDialog?.isShowing == true

    fun dismissLoadingDialog() {
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
    }

    /**
     * The text of a file bundled in the app's assets, "" when it cannot be read.
     */
    fun getJson(fileName: String, context: Context): String = readAsset(fileName, context)

    fun hideSoftInput(token: IBinder?) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /** Whether the chat app's files were last reached with storage permission (stored flag). */
    fun hasStoragePermission(): Boolean = SaveUtils.hasStoragePermission()

    /** The transfer flow's stored values: the key step's login, the 64-bit key, the phone code. */
    val preferences: PreferenceStore by lazy { PreferenceStore(applicationContext) }

    /** Returns this screen, so several events can be sent in one chain. */
    fun sendEvent(category: String, action: String, label: String): BaseActivity {
        DataAnalyticsUtil.sendEvent(category, action, label)
        return this
    }

    fun sendEvent(category: String, action: String): BaseActivity {
        DataAnalyticsUtil.sendEvent(category, action)
        return this
    }

    /** An input field's frame while it has focus. */
    fun inputHasFocusedStatus(view: View) {
        view.setBackgroundResource(R.drawable.wutsapper_input_focused)
    }

    /** As inputHasFocusedStatus; with showSoftInput the keyboard opens for the field too. */
    fun inputHasFocusedStatus(view: View, showSoftInput: Boolean) {
        inputHasFocusedStatus(view)
        if (showSoftInput) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /** An input field's frame while it has no focus. */
    fun inputNoFocusedStatus(view: View) {
        view.setBackgroundResource(R.drawable.wutsapper_input_normal)
    }

    /** An input field's frame when what was typed is wrong. */
    fun inputErrorStatus(view: View) {
        view.setBackgroundResource(R.drawable.wutsapper_input_error)
    }

    /**
     * Asks for the permissions still missing; the listener learns whether all were granted.
     */
    fun requestPermission(requestCode: Int, listener: PermissionListener, vararg permissions: String) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            listener.permissionSuccess()
            return
        }
        permissionListener = listener
        ActivityCompat.requestPermissions(this, missing.toTypedArray(), requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val listener = permissionListener ?: return
        permissionListener = null
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            listener.permissionSuccess()
        } else {
            listener.permissionFail()
        }
    }

    override fun lifecycle(): Observable<ActivityEvent> = lifecycleSubject.hide()

    override fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(lifecycleSubject, event)

    override fun <T> bindToLifecycle(): LifecycleTransformer<T> =
        RxLifecycleAndroid.bindActivity(lifecycleSubject)

    /**
     * Shows a message with up to two buttons; a button without text is hidden. The buttons do not
     * close the dialog by themselves: the listeners dismiss mDialog when they are done.
     */
    fun showDialog(
        content: CharSequence,
        leftText: String,
        rightText: String,
        leftListener: View.OnClickListener?,
        rightListener: View.OnClickListener?
    ) {
        mDialog?.dismiss()
        val builder = AlertDialog.Builder(this).setMessage(content).setCancelable(false)
        if (leftText.isNotEmpty()) builder.setNegativeButton(leftText, null)
        if (rightText.isNotEmpty()) builder.setPositiveButton(rightText, null)
        val dialog = builder.create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                ?.setOnClickListener { v -> leftListener?.onClick(v) ?: dialog.dismiss() }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                ?.setOnClickListener { v -> rightListener?.onClick(v) ?: dialog.dismiss() }
        }
        mDialog = dialog
        dialog.show()
    }

    /** As showDialog, with a picture under the message. */
    fun showImageDialog(
        content: CharSequence,
        imageRes: Int,
        leftText: String,
        rightText: String,
        leftListener: View.OnClickListener?,
        rightListener: View.OnClickListener?
    ) {
        mDialog?.dismiss()
        val image = ImageView(this)
        image.adjustViewBounds = true
        image.setImageResource(imageRes)
        val builder = AlertDialog.Builder(this).setMessage(content).setView(image).setCancelable(false)
        if (leftText.isNotEmpty()) builder.setNegativeButton(leftText, null)
        if (rightText.isNotEmpty()) builder.setPositiveButton(rightText, null)
        val dialog = builder.create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                ?.setOnClickListener { v -> leftListener?.onClick(v) ?: dialog.dismiss() }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                ?.setOnClickListener { v -> rightListener?.onClick(v) ?: dialog.dismiss() }
        }
        mDialog = dialog
        dialog.show()
    }

    /**
     * The question before a transfer about the chat app's backup (its age, or that there is none);
     * as showDialog, the listeners close it.
     */
    fun showBackupDialog(
        content: String,
        leftText: String,
        rightText: String,
        leftListener: View.OnClickListener?,
        rightListener: View.OnClickListener?
    ) {
        showDialog(content, leftText, rightText, leftListener, rightListener)
    }

    /**
     * Warns that the battery is low before a long transfer; continuing closes the warning and
     * runs listener, cancelling only closes it.
     */
    fun showBatteryDialog(listener: View.OnClickListener) {
        showDialog(getString(R.string.tip_low_battery), getString(R.string.battery_cancel),
            getString(R.string.battery_confirm), null) { v ->
            mDialog?.dismiss()
            listener.onClick(v)
        }
    }

    /** As showDialog, with a message that carries simple HTML (bold, line breaks). */
    fun showHtmlDialog(
        content: String,
        leftText: String,
        rightText: String,
        leftListener: View.OnClickListener?,
        rightListener: View.OnClickListener?
    ) {
        showDialog(HtmlUtil.fromHtml(content, Html.FROM_HTML_MODE_LEGACY), leftText, rightText, leftListener, rightListener)
    }

    /**
     * Opens a page in the viewer the system offers for its address.
     */
    fun openWithWeb(activity: Activity, titleRes: Int, url: String) {
        KLog.d("openWithWeb ${activity.getString(titleRes)}: $url")
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            ToastUtil.getInstance().show(url)
        }
    }

    /**
     * The screens read views by id as non-null values and test for null where a view may be
     * missing, as on the platforms they were written for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<View>(id) as T

    /** The permissions of the list that the app does not hold. */
    fun getDeniedPermissions(permissions: Array<String>): List<String> =
        permissions.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }

    /**
     * Called when a coroutine of this screen ends with an exception, so the screen can leave its
     * loading state.
     */
    open fun onLaunchCrash() {
    }
}

/**
 * The text of a file bundled in the app's assets, "" when it cannot be read.
 */
internal fun readAsset(fileName: String, context: Context): String = try {
    context.assets.open(fileName).bufferedReader().use { it.readText() }
} catch (e: java.io.IOException) {
    KLog.e("readAsset", "$fileName: ${e.message}")
    ""
}
