package com.ws.socialtransfer.bean

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ws.socialtransfer.R

/**
 * Row of the file list: name, size, date, type icon and the divider under it.
 */
class FileViewHandler(view: View) : BaseViewHolder(view) {
    val tvTxtName: TextView = view.findViewById(R.id.tvTxtName)!!
    val tvTxtContent: TextView = view.findViewById(R.id.tvTxtContent)!!
    val tvTxtContentTime: TextView = view.findViewById(R.id.tvTxtContentTime)!!
    val ivImageIcon: ImageView = view.findViewById(R.id.ivImageIcon)!!
    val viewLine: View = view.findViewById(R.id.viewLine)!!
}
