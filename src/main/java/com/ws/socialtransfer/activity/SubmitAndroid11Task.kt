package com.ws.socialtransfer.activity

import mt.cydalin.baselibrary.base.BaseActivity

    internal fun submitAndroid11Task(
        channel: MainToIosChannel,
        activity: BaseActivity,
    ) {
        // All submit work goes through prepareSubmit, the same call the retry buttons use.
        MainToIosChannel.prepareSubmit(channel, activity)
    }
