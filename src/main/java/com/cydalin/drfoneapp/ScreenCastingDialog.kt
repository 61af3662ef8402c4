/*
 * Ties the base screen-casting dialog to the tools home activity, passing the callback on
 * unchanged.
 */
package com.cydalin.drfoneapp

import callback.DialogCallback
import dialog.BaseScreenCastingDialog

class ScreenCastingDialog(activity: AIToolsHomeActivity, callback: DialogCallback) :
    BaseScreenCastingDialog(activity, callback) {}
