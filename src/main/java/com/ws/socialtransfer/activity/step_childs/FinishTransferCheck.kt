/*
 * Called on the main thread once the message count is known: it closes the loading dialog and
 * moves on to ConnectSelect unless nothing would be sent.
 */
package com.ws.socialtransfer.activity.step_childs

import android.os.Bundle
import android.widget.CheckBox

import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AllStepActivity

import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils

internal fun BillingToIOSActivity.finishTransferCheck(gendbcount: Long, isTransContacts: Boolean) {
    dismissLoadingDialog()
    if(gendbcount == 0L) {
        //! Gif / 小贴纸、无法传输小贴纸、联系人，提示「消息内容区域不能为空」：
        //  如果选择了只传输小贴纸：
        //      如果导出成功，就传输小贴纸
        //      如果导出失败，就提示为空
        //  如果没有选择 只传输小贴纸 选项:
        //      如果选择传输联系人，则不为空
        //      如果没有选择传输联系人，则为空
        val isOnlyTransSticker = view?.findViewById<CheckBox>(R.id.cbCheckWaBigGif)?.isChecked == true && hasStickerDB
        // With zero messages, the flow goes on only if contacts are selected, or if the
        // GIF/sticker box is ticked and hasStickerDB is true. Otherwise a toast says the content
        // is empty and the page stays.
        if (isOnlyTransSticker || isTransContacts){
            //如果是仅传输贴纸，或者选择传输联系人
        } else {
            ToastUtil.getInstance().show(UIUtils.getString(R.string.share_message_empty_tip))
            return
        }
    }
    toNextPage(AllStepActivity.StepPage.ConnectSelect, Bundle())
}
