package mt.cydalin.baselibrary.base

import app.shared.PreferenceStore
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import mt.cydalin.baselibrary.R
import mt.cydalin.baselibrary.bean.LoginEvent
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * Base of the flow's pages: inflates layoutId, then runs initView and initData once the view
 * exists, and lazyLoad the first time the page is shown. Its coroutines end with the view.
 */
abstract class BaseFragment : RxFragment(), CoroutineScope by MainScope() {

    /** A page tells its host what happened through this; the host implements it. */
    interface FragmentListener<T> {
        fun onFragmentCallback(page: T, e: Any)
    }

    companion object {
        /**
         * A failure worth a look goes to the reports; the app has no report server here, so the
         * report is logged and counted as an event.
         */
        @JvmStatic
        fun sendReport(context: Context?, title: String, msg: String) {
            KLog.e("Report", "$title: $msg")
            DataAnalyticsUtil.sendEvent("Report", title)
        }
    }

    var TAG: String = javaClass.simpleName

    private var loaded = false

    /** True once the page's view is built (initView and initData ran); a host hands over arguments then. */
    var isViewPrepareFinish = false

    /** True while the page is in front (between onResume and onPause). */
    var isFragmentRunning = false

    /** The host leaves this page for another step; a page that runs work of its own stops it here. */
    open fun onLivePageCall() {
    }

    /** The id a pager keeps this page under; each instance its own unless the page names one. */
    open fun getTypeId(): Long = System.identityHashCode(this).toLong()

    /** The arguments a host handed to the page last, while it was showing. */
    var uiArguments: Bundle? = null
        private set

    abstract fun layoutId(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun lazyLoad(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loaded = false
        initView()
        initData()
        isViewPrepareFinish = true
        RxBus.getInstance().register(LoginEvent::class.java, bindUntilEvent(FragmentEvent.DESTROY_VIEW)) {
            userStatusChange(it.isLogin)
        }
    }

    /** The page's root view while it has one. */
    val rootView: View?
        get() = view

    /** The user signed in or out while the page's view exists; pages that show account state react. */
    open fun userStatusChange(isLogin: Boolean) {
    }

    override fun onPause() {
        isFragmentRunning = false
        super.onPause()
    }

    override fun onDestroyView() {
        isViewPrepareFinish = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        isFragmentRunning = true
        if (!loaded) {
            loaded = true
            view?.let { lazyLoad(it) }
        }
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    /**
     * A view of the page; null while the page has no view yet, so a setter called before that
     * (the fail page's message) only keeps its value for initView.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findViewById(id: Int): T = view?.findViewById<View>(id) as T

    /** The host screen's dialog: a page shows its dialogs through the host and closes them here. */
    val mDialog: Dialog?
        get() = (activity as? BaseActivity)?.mDialog

    fun showLoadingDialog() {
        (activity as? BaseActivity)?.showLoadingDialog()
    }

    fun showLoadingDialog(title: String) {
        (activity as? BaseActivity)?.showLoadingDialog(title)
    }

    /**
     * The phone's battery level in percent, from the last battery broadcast; 100 when unknown.
     */
    fun getBattery(): Float {
        val battery = requireContext().registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return 100f
        val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        return if (level < 0 || scale <= 0) 100f else level * 100f / scale
    }

    /** Whether the host screen's loading dialog is on screen. */
    val isLoadingShowing: Boolean
        get() = (activity as? BaseActivity)?.isLoadingShowing == true

    fun dismissLoadingDialog() {
        (activity as? BaseActivity)?.dismissLoadingDialog()
    }

    fun showDialog(
        content: String,
        leftText: String,
        rightText: String,
        leftListener: View.OnClickListener?,
        rightListener: View.OnClickListener?
    ) {
        (activity as? BaseActivity)?.showDialog(content, leftText, rightText, leftListener, rightListener)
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
        (activity as? BaseActivity)?.showImageDialog(content, imageRes, leftText, rightText, leftListener, rightListener)
    }

    /** As showDialog, with a message that carries simple HTML. */
    fun showHtmlDialog(
        content: String,
        leftText: String,
        rightText: String,
        leftListener: View.OnClickListener?,
        rightListener: View.OnClickListener?
    ) {
        (activity as? BaseActivity)?.showHtmlDialog(content, leftText, rightText, leftListener, rightListener)
    }

    /** Whether the chat app's files were last reached with storage permission (stored flag). */
    fun hasStoragePermission(): Boolean = SaveUtils.hasStoragePermission()

    /** An input field's frame while it has focus. */
    fun inputHasFocusedStatus(view: View) {
        view.setBackgroundResource(R.drawable.wutsapper_input_focused)
    }

    /** As inputHasFocusedStatus; with showSoftInput the keyboard opens for the field too. */
    fun inputHasFocusedStatus(view: View, showSoftInput: Boolean) {
        inputHasFocusedStatus(view)
        if (showSoftInput) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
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

    /** The same frames, for pages that set them on the view itself. */
    @JvmName("viewHasFocusedStatus")
    fun View.inputHasFocusedStatus() = inputHasFocusedStatus(this)

    @JvmName("viewNoFocusedStatus")
    fun View.inputNoFocusedStatus() = inputNoFocusedStatus(this)

    /** The transfer flow's stored values: the key step's login, the 64-bit key, the phone code. */
    val preferences: PreferenceStore by lazy { PreferenceStore(requireContext().applicationContext) }

    /** A host hands a showing page new arguments; pages that take arguments react in their version. */
    open fun setUIArguments(arguments: Bundle?) {
        uiArguments = arguments
    }

    /** Asks the host screen to show page with bundle; the host routes it to the step that shows it. */
    @Suppress("UNCHECKED_CAST")
    fun <T> toNextPage(page: T, bundle: Bundle) {
        (activity as? FragmentListener<T>)?.onFragmentCallback(page, bundle)
    }

    /** Back pressed on the host screen; a page that handles it returns true. */
    open fun onBackPress(): Boolean = false

    fun getJson(fileName: String, context: Context): String = readAsset(fileName, context)

    fun sendEvent(category: String, action: String) {
        DataAnalyticsUtil.sendEvent(category, action)
    }

    fun sendEvent(category: String, action: String, label: String) {
        DataAnalyticsUtil.sendEvent(category, action, label)
    }

    fun sendReport(title: String, msg: String) {
        sendReport(context, title, msg)
    }
}
