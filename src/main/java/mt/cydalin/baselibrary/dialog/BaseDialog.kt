package mt.cydalin.baselibrary.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View

/**
 * A dialog over one layout. The layout is set when the dialog is made, so a subclass can change
 * its views before the dialog is shown. Its confirm button hands on to the no-result listener.
 */
abstract class BaseDialog(context: Context, layoutId: Int) : Dialog(context) {

    /**
     * What the screen does when the user confirms but the dialog's step gave no result, such as
     * opening the store when the chat app is not installed.
     */
    interface OnNoResultListener {
        fun onNoResult()
    }

    private var onNoResultListener: OnNoResultListener? = null

    init {
        val containView = LayoutInflater.from(context).inflate(layoutId, null)
        setContentView(containView)
        initView(containView)
    }

    abstract fun initView(containView: View)

    fun setOnNoResultListener(listener: OnNoResultListener?) {
        onNoResultListener = listener
    }

    fun onConfirm() {
        onNoResultListener?.onNoResult()
    }
}
