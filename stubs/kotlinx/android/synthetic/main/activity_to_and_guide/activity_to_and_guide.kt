// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout activity_to_and_guide: each one looks its view up by id.
package kotlinx.android.synthetic.main.activity_to_and_guide

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.cydalin.drfoneapp.R

val Activity.to_android_done_title: TextView get() = findViewById<TextView>(R.id.to_android_done_title)!!
val Activity.btn_install: Button get() = findViewById<Button>(R.id.btn_install)!!
val Activity.viewStep: com.ws.wutsandroid.widget.ToAndroidStepView get() = findViewById<com.ws.wutsandroid.widget.ToAndroidStepView>(R.id.viewStep)!!
val Activity.tv_to_android_done_step2: TextView get() = findViewById<TextView>(R.id.tv_to_android_done_step2)!!
val Activity.tv_to_android_done_step3: TextView get() = findViewById<TextView>(R.id.tv_to_android_done_step3)!!
val Activity.tv_to_android_done_step4: TextView get() = findViewById<TextView>(R.id.tv_to_android_done_step4)!!
val Activity.iv_img_to_android_done_step2: ImageView get() = findViewById<ImageView>(R.id.iv_img_to_android_done_step2)!!
val Activity.iv_img_to_android_done_step3: ImageView get() = findViewById<ImageView>(R.id.iv_img_to_android_done_step3)!!
val Activity.iv_img_to_android_done_step4: ImageView get() = findViewById<ImageView>(R.id.iv_img_to_android_done_step4)!!
val Activity.tvResultTip: TextView get() = findViewById<TextView>(R.id.tvResultTip)!!
val Activity.btn_trial_done: Button get() = findViewById<Button>(R.id.btn_trial_done)!!
val Activity.btn_trans_done: Button get() = findViewById<Button>(R.id.btn_trans_done)!!
val Activity.tv_video: TextView get() = findViewById<TextView>(R.id.tv_video)!!
val Activity.tv_feedback1: TextView get() = findViewById<TextView>(R.id.tv_feedback1)!!
