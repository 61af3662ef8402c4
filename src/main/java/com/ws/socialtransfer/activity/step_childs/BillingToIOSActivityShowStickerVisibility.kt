/*
 * Shows the viewWaBigGif row when hasStickerDB is true and removes it from the layout otherwise.
 */
package com.ws.socialtransfer.activity.step_childs

import android.view.View
import android.widget.RelativeLayout
import com.ws.socialtransfer.R

fun BillingToIOSActivity.showStickerVisibility(){
    findViewById<RelativeLayout>(R.id.viewWaBigGif).visibility = if(hasStickerDB) View.VISIBLE else View.GONE
}
