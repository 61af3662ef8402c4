package com.cydalin.filerepair

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.cydalin.drfone.common.R as CommonR

/**
 * Asks before the selected repair records are deleted; it shows itself when made. Delete hands
 * its button to onDelete, Cancel only closes the dialog.
 */
class DeleteConfirmDialog(context: Context, private val onDelete: (View) -> Unit) : AppCompatDialog(context) {

    init {
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_repair_confirm, null)
        setContentView(view)
        view.findViewById<TextView>(R.id.tv_message).setText(CommonR.string.drfone_delete_selected_records)
        view.findViewById<TextView>(R.id.tv_ok).setText(CommonR.string.drfone_delete)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_ok).setOnClickListener { onDelete(it) }
    }
}
