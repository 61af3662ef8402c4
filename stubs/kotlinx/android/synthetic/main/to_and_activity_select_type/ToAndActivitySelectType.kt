/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_and_activity_select_type: each is a findViewById of its id.
 */
package kotlinx.android.synthetic.main.to_and_activity_select_type

import android.app.Activity
import android.view.View
import com.ws.wutsandroid.R

val Activity.btn_otg_cable: View get() = findViewById<View>(R.id.btn_otg_cable)!!

val Activity.btn_desktop_applet: View get() = findViewById<View>(R.id.btn_desktop_applet)!!
