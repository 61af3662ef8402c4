// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout activity_to_and_parse_key: each one looks its view up by id.
package kotlinx.android.synthetic.main.activity_to_and_parse_key

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.cydalin.drfoneapp.R
import com.ws.wutsandroid.widget.ToAndroidStepView
import mt.cydalin.baselibrary.widget.ProgressWheel

val Activity.viewStep: ToAndroidStepView get() = findViewById<ToAndroidStepView>(R.id.viewStep)!!
val Activity.ll_tips: View get() = findViewById<View>(R.id.ll_tips)!!
val Activity.tv_parse_tip: TextView get() = findViewById<TextView>(R.id.tv_parse_tip)!!
val Activity.iv_close: ImageView get() = findViewById<ImageView>(R.id.iv_close)!!
val Activity.rl_converting: View get() = findViewById<View>(R.id.rl_converting)!!
val Activity.ivInsideShadow: ImageView get() = findViewById<ImageView>(R.id.ivInsideShadow)!!
val Activity.parse_progressbar: ProgressWheel get() = findViewById<ProgressWheel>(R.id.parse_progressbar)!!
val Activity.rl_failed: View get() = findViewById<View>(R.id.rl_failed)!!
val Activity.tv_convert_backup_failed: TextView get() = findViewById<TextView>(R.id.tv_convert_backup_failed)!!
val Activity.btn_retry_fail: Button get() = findViewById<Button>(R.id.btn_retry_fail)!!
val Activity.tv_feedback: TextView get() = findViewById<TextView>(R.id.tv_feedback)!!
