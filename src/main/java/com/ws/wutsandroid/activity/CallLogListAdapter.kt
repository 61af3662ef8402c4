/*
 * Binds each CallMsgInfoBean to a row. The head image is hidden, the name is the user string cut
 * at any "@", the date is built from the stored timestamp, and the icon shows a voice or video
 * call. setDataItems refills dataList and hands it to setList, and getDataItems returns that same
 * list.
 */
package com.ws.wutsandroid.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ws.wutsandroid.R

import mt.cydalin.baselibrary.utils.TimeUtil

class CallLogListAdapter : BaseQuickAdapter<CallMsgInfoBean, BaseViewHolder>(R.layout.to_and_adapter_item_call_log) {


    private val dataList: MutableList<CallMsgInfoBean> = ArrayList()

    @SuppressLint("ResourceType")
    override fun convert(holder: BaseViewHolder, item: CallMsgInfoBean) {
        var imageHead = holder.getView<ImageView>(R.id.image_icon)
        var textName = holder.getView<TextView>(R.id.text_name)
        var textTime = holder.getView<TextView>(R.id.text_content)
        var iconType = holder.getView<ImageView>(R.id.image_content_time)
        imageHead.visibility = View.GONE
        textName.text = formatUserName(item.user)
        //2001.01.01 - UTC
        var time = item.timestamp + 978307200
        textTime.text = TimeUtil.longToTimeStr(time * 1000L, "yyyy/MM/dd")
        // Only 0 means voice; any other value shows the video icon.
        val iconTypeId = if (item.video_call == 0L) R.drawable.ic_call_type_voice else R.drawable.ic_call_type_video
        iconType.setImageResource(iconTypeId)
    }

    fun formatUserName(userName: String): String {
        var name=userName
        // For example, "abc@host" gives "abc", a name starting with "@" gives an empty string, and
        // a name without "@" is returned unchanged.
        if(name.contains("@")){
            name=name.substring(0, name.indexOf("@"))
        }
        return name
    }

    fun getDataItems(): List<CallMsgInfoBean> {
        return dataList
    }

    fun setDataItems(datas: List<CallMsgInfoBean>) {
        dataList.clear()
        dataList.addAll(datas)
        setList(dataList)
        notifyDataSetChanged()
    }
}
