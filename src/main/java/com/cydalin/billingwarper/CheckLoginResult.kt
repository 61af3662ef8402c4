package com.cydalin.billingwarper

import com.ws.socialtransfer.bean.Out2Bean
import mt.cydalin.baselibrary.utils.JSONUtils
import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * A null parse of out2 is only logged; no result is handled.
 */
internal fun KeyActivity.checkLoginResult() {
    val inj = JSONUtils.parseObject(keyInfo.out2, Out2Bean::class.java)
    if (inj == null) {
        KLog.e("requestCode json had login success result,so check result, but inj.out2 is null")
    } else {
        handleCheckCodeResult(inj)
    }
}
