package mt.cydalin.baselibrary.base

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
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
}
