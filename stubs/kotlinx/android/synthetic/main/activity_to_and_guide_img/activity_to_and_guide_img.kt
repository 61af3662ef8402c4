// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout activity_to_and_guide_img: each one looks its view up by id.
package kotlinx.android.synthetic.main.activity_to_and_guide_img

import android.app.Activity
import android.widget.TextView
import android.view.View
import com.cydalin.drfoneapp.R

val Activity.tv_tips_one: TextView get() = findViewById<TextView>(R.id.tv_tips_one)!!
val Activity.tv_tips_two: TextView get() = findViewById<TextView>(R.id.tv_tips_two)!!
val Activity.tv_tips_three: TextView get() = findViewById<TextView>(R.id.tv_tips_three)!!
val Activity.tv_tips_four: TextView get() = findViewById<TextView>(R.id.tv_tips_four)!!
