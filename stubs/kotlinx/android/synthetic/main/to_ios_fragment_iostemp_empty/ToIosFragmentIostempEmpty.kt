/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_fragment_iostemp_empty: each is a findViewById of its id.
 */
package kotlinx.android.synthetic.main.to_ios_fragment_iostemp_empty

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ws.socialtransfer.R

val Fragment.btn_retry: Button get() = requireView().findViewById<Button>(R.id.btn_retry)!!

val Fragment.tv_fail_title: TextView get() = requireView().findViewById<TextView>(R.id.tv_fail_title)!!

val Fragment.tv_feedback1_fail: TextView get() = requireView().findViewById<TextView>(R.id.tv_feedback1_fail)!!
