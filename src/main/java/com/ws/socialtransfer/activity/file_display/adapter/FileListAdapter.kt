/*
 * Binds one row per stored message file, showing its name, formatted size, date and an icon, with
 * a divider under every row except the last. The constructor's dataType fixes the icon rule for
 * the whole list. setDataItems copies the caller's list into dataList and hands it to the base
 * adapter, after which convert runs for each row as it is bound.
 */
package com.ws.socialtransfer.activity.file_display.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ws.socialtransfer.R
import com.ws.socialtransfer.bean.FileViewHandler
import com.ws.socialtransfer.bean.MsgStoreInfoBean
import com.ws.socialtransfer.util.DataTypes
import java.io.File
import java.util.ArrayList
import java.util.Locale
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.TimeUtil

class FileListAdapter(private val dataType: String) : BaseQuickAdapter<MsgStoreInfoBean, FileViewHandler>(
    R.layout.to_ios_adapter_item_file, null
) {

    /**
     * Holds the latest list given to setDataItems; getDataItems returns this same list, not a
     * copy.
     */
    private val dataList = ArrayList<MsgStoreInfoBean>()

    override fun convert(holder: FileViewHandler, item: MsgStoreInfoBean) {
        val file = File(item.filePath)

        holder.tvTxtName.text = file.name
        // A stored length of zero or less falls back to the size on disk, so fileLength 0 for a
        // 2048-byte file shows the formatted 2048.
        holder.tvTxtContent.text = FileUtils.fileLengthFormat(if (item.fileLength > 0) item.fileLength else file.length())
        val fileName = file.name.lowercase(Locale.US)
        when (dataType) {
            DataTypes.Data_Type_Audios -> {
                holder.ivImageIcon.setImageResource(R.mipmap.to_ios_wa_data_type_audio)
            }
            DataTypes.Data_Type_Voice -> {
                holder.ivImageIcon.setImageResource(R.mipmap.to_ios_wa_data_type_voice)
            }
            else -> {
                // Each name is matched by substring anywhere in its lower-cased form, and the
                // first hit wins, so "notes.pdf.txt" gets the PDF icon.
                if (fileName.contains("pdf")) {
                    holder.ivImageIcon.setImageResource(R.mipmap.to_ios_wa_data_type_pdf)
                } else if (fileName.contains("ppt") || fileName.contains("pptx")) {
                    holder.ivImageIcon.setImageResource(R.mipmap.to_ios_wa_data_type_ppt)
                } else if (fileName.contains("doc") || fileName.contains("docx")) {
                    holder.ivImageIcon.setImageResource(R.mipmap.to_ios_wa_data_type_word)
                } else if (fileName.contains("xls") || fileName.contains("xlsx")) {
                    holder.ivImageIcon.setImageResource(R.mipmap.to_ios_wa_data_type_xls)
                } else if (fileName.contains("txt")) {
                    holder.ivImageIcon.setImageResource(R.mipmap.to_ios_wa_data_type_txt)
                } else {
                    holder.ivImageIcon.setImageResource(R.mipmap.icon_bill_count_files)
                }
            }
        }
        // A missing timestamp uses the file's last-modified time instead; File.lastModified gives
        // 0 when the file does not exist or cannot be read.
        if (item.timestamp > 0) {
            holder.tvTxtContentTime.text = TimeUtil.longToTimeStr(item.timestamp, "yyyy-MM-dd")
        } else {
            holder.tvTxtContentTime.text = TimeUtil.longToTimeStr(file.lastModified(), "yyyy-MM-dd")
        }
        // The divider is set in both branches because a recycled holder keeps its earlier
        // visibility; with 5 rows, only position 4 hides the line.
        if (holder.layoutPosition == itemCount -1) {
            holder.viewLine.visibility = View.GONE
        } else {
            holder.viewLine.visibility = View.VISIBLE
        }
    }

    fun getDataItems(): List<MsgStoreInfoBean> {
        return dataList
    }

    fun setDataItems(datas: List<MsgStoreInfoBean>) {
        dataList.clear()
        dataList.addAll(datas)
        setList(dataList)
        notifyDataSetChanged()
    }

}
