/*
 * Parses inj.out2 as JSON into an Out2Bean with Gson and passes it to the activity's
 * checkCodeVerifyResult.
 */
package com.ws.socialtransfer.activity.step_childs

import com.google.gson.Gson
import com.ws.socialtransfer.bean.Out2Bean

internal class RequestCodeResultBlock(private val activity: KeyActivity) {
    operator fun invoke() {
        val out2Bean = Gson().fromJson(activity.inj.out2, Out2Bean::class.java)
        activity.checkCodeVerifyResult(out2Bean)
    }
}
