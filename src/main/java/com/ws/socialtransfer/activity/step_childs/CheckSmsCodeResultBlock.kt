/*
 * Passes an already parsed Out2Bean straight to the activity's checkCodeVerifyResult.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.bean.Out2Bean

internal class CheckSmsCodeResultBlock(
    private val activity: KeyActivity,
    private val bean: Out2Bean
) {
    operator fun invoke() = activity.checkCodeVerifyResult(bean)
}
