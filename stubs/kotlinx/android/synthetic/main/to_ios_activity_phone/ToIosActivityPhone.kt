/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_activity_phone: each is a findViewById of its id.
 */
package kotlinx.android.synthetic.main.to_ios_activity_phone

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ws.socialtransfer.R

val Fragment.et_phone: EditText get() = requireView().findViewById<EditText>(R.id.et_phone)!!

val Fragment.next_btn: View get() = requireView().findViewById<View>(R.id.next_btn)!!

val Fragment.phoneRootView: View get() = requireView().findViewById<View>(R.id.phoneRootView)!!

val Fragment.tv_county: TextView get() = requireView().findViewById<TextView>(R.id.tv_county)!!

val Fragment.tv_countycode: TextView get() = requireView().findViewById<TextView>(R.id.tv_countycode)!!

val Fragment.tv_phone_tip: TextView get() = requireView().findViewById<TextView>(R.id.tv_phone_tip)!!

val Fragment.tv_phone_tip1: TextView get() = requireView().findViewById<TextView>(R.id.tv_phone_tip1)!!
val Fragment.ll_phone: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_phone)!!
