package mt.cydalin.baselibrary.base

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.PackageManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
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
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * Base of the transfer screens: sets the layout, then runs initView and initData; its coroutines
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

    /** The dialog that showDialog put on screen last. */
    var mDialog: Dialog? = null

    abstract fun layoutId(): Int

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
        initView()
        initData()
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
        cancel()
        super.onDestroy()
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
        content: String,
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

    /** Reads a text file of the app's assets, e.g. getJson("countrycode.json", context). */
    fun getJson(fileName: String, context: Context): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }

    fun hideSoftInput(token: IBinder?) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(token, 0)
    }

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
