/*
 * Shows one fixed toast message through the shared ToastUtil instance.
 */
package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.utils.ToastUtil

internal fun deviceGetInfoFailedToast() {
    ToastUtil.getInstance().show("重新连接")
}
