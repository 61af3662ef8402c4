/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout activity_choose_transfer_way: each is a findViewById of its id.
 */
package kotlinx.android.synthetic.main.activity_choose_transfer_way

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cydalin.wutsapper.android.R

val Activity.btnToIos: FrameLayout get() = findViewById<FrameLayout>(R.id.btnToIos)!!

val Activity.btnToAndroid: FrameLayout get() = findViewById<FrameLayout>(R.id.btnToAndroid)!!

val Activity.rl_lincese: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_lincese)!!

val Activity.cb_accept: CheckBox get() = findViewById<CheckBox>(R.id.cb_accept)!!

val Activity.btn_license: Button get() = findViewById<Button>(R.id.btn_license)!!

val Activity.ll_pri_content: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_pri_content)!!

val Activity.tv_license1: TextView get() = findViewById<TextView>(R.id.tv_license1)!!

val Activity.mainView: View get() = findViewById<View>(R.id.mainView)!!
