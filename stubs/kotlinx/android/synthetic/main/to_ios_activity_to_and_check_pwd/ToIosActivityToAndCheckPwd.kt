/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_activity_to_and_check_pwd: each is a findViewById of its id.
 * Like the plugin's, each is null while the fragment has no view: the pages test them for null
 * before their view is made or after it is gone.
 */
package kotlinx.android.synthetic.main.to_ios_activity_to_and_check_pwd

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ws.socialtransfer.R

val Fragment.btn_license: Button get() = viewOrNull(R.id.btn_license)

val Fragment.et_pwd: EditText get() = viewOrNull(R.id.et_pwd)

val Fragment.tv_check_desc: TextView get() = viewOrNull(R.id.tv_check_desc)

val Fragment.tv_forget_pwd: TextView get() = viewOrNull(R.id.tv_forget_pwd)

// The plugin's properties had the view's platform type; the unchecked cast lets null through.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.viewOrNull(id: Int): T = view?.findViewById<android.view.View>(id) as T
