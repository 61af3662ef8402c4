package com.cydalin.billingwarper

import android.os.Bundle
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AllStepActivity
import kotlinx.coroutines.ensureActive
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import kotlin.coroutines.coroutineContext

internal suspend fun BillingActivity.checkTransferredCount(gendbcount: Long, isTransContacts: Boolean) {
    coroutineContext.ensureActive()
    dismissLoadingDialog()
    // The empty tip needs zero messages, no sticker export (box unticked or null, or no sticker
    // DB) and no contacts.
    if (gendbcount == 0L && (cbCheckWaBigGif?.isChecked != true || !getHasStickerDB()) && !isTransContacts) {
        ToastUtil.getInstance().show(UIUtils.getString(R.string.share_message_empty_tip))
    } else {
        BillingActivity.toNextPage(this, AllStepActivity.StepPage.ConnectSelect, Bundle())
    }
}
