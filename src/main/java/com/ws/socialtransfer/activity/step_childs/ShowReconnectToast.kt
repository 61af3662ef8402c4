/*
 * Shows one fixed toast text through the shared ToastUtil instance, using no activity state.
 */
package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.utils.ToastUtil

fun showReconnectToast() {
    ToastUtil.getInstance().show("\u91cd\u65b0\u8fde\u63a5")
}
