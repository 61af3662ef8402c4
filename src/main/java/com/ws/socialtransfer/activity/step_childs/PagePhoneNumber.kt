package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.SaveInstanceUtil

/**
 * The phone number the user entered on the phone step, as the flow's pages read it (the screens
 * have it on their base class); a page's own property of that name comes first.
 */
internal var BaseFragment.phoneNumber: String
    get() = SaveInstanceUtil.getInstance().phoneNumber
    set(value) {
        SaveInstanceUtil.getInstance().phoneNumber = value
    }
