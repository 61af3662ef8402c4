/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_activity_select_type: each is a findViewById of its id.
 */
package kotlinx.android.synthetic.main.to_ios_activity_select_type

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ws.socialtransfer.R

val Fragment.btn_otg_cable: Button get() = requireView().findViewById<Button>(R.id.btn_otg_cable)!!
val Fragment.btn_desktop_applet: Button get() = requireView().findViewById<Button>(R.id.btn_desktop_applet)!!
val Fragment.select_connect_title: TextView get() = requireView().findViewById<TextView>(R.id.select_connect_title)!!
val Fragment.select_connect_otg_description: TextView get() = requireView().findViewById<TextView>(R.id.select_connect_otg_description)!!
val Fragment.select_connect_desktop_description: TextView get() = requireView().findViewById<TextView>(R.id.select_connect_desktop_description)!!
