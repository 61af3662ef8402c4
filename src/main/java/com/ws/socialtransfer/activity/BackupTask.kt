/*
 * Starts a backup by running channel.fixWutsappSize for the activity.
 */
package com.ws.socialtransfer.activity

import mt.cydalin.baselibrary.base.BaseActivity

fun backupTask(channel: MainToIosChannel, activity: BaseActivity) {
    channel.fixWutsappSize(activity)
}
