package com.cydalin.filerepair

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import callback.DialogEventConsumer
import com.cydalin.common.base.DialogEvent

/**
 * A message with Cancel and OK; it shows itself when made. OK hands DialogEvent.OK to the
 * callback, Cancel only closes the dialog.
 */
open class ConfirmDialog(
    activity: Activity,
    private val message: String,
    private val callback: DialogEventConsumer<DialogEvent>,
) : AppCompatDialog(activity) {

    init {
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_repair_confirm, null)
        setContentView(view)
        view.findViewById<TextView>(R.id.tv_message).text = message
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismiss()
            callback.accept(DialogEvent.OK)
        }
    }
}
