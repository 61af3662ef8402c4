// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout activity_to_and_phone: each one looks its view up by id.
package kotlinx.android.synthetic.main.activity_to_and_phone

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.cydalin.drfoneapp.R
import com.ws.wutsandroid.widget.ToAndroidStepView

val Activity.phoneRootView: View get() = findViewById<View>(R.id.phoneRootView)!!
val Activity.viewStep: ToAndroidStepView get() = findViewById<ToAndroidStepView>(R.id.viewStep)!!
val Activity.tv_phone_tip: TextView get() = findViewById<TextView>(R.id.tv_phone_tip)!!
val Activity.tv_phone_tip1: TextView get() = findViewById<TextView>(R.id.tv_phone_tip1)!!
val Activity.btnView: LinearLayout get() = findViewById<LinearLayout>(R.id.btnView)!!
val Activity.tv_county: TextView get() = findViewById<TextView>(R.id.tv_county)!!
val Activity.tv_countycode: EditText get() = findViewById<EditText>(R.id.tv_countycode)!!
val Activity.et_phone: EditText get() = findViewById<EditText>(R.id.et_phone)!!
val Activity.ll_phone: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_phone)!!
val Activity.next_btn: View get() = findViewById<View>(R.id.next_btn)!!
