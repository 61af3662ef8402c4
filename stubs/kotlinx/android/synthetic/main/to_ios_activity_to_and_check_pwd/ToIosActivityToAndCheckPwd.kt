/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_activity_to_and_check_pwd: each is a findViewById of its id.
 */
package kotlinx.android.synthetic.main.to_ios_activity_to_and_check_pwd

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ws.socialtransfer.R

val Fragment.btn_license: Button get() = requireView().findViewById<Button>(R.id.btn_license)!!

val Fragment.et_pwd: EditText get() = requireView().findViewById<EditText>(R.id.et_pwd)!!

val Fragment.tv_check_desc: TextView get() = requireView().findViewById<TextView>(R.id.tv_check_desc)!!

val Fragment.tv_forget_pwd: TextView get() = requireView().findViewById<TextView>(R.id.tv_forget_pwd)!!
