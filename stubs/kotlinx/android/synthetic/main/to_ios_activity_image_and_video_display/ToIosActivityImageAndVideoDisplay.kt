/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_activity_image_and_video_display: each is a findViewById of its id.
 */
package kotlinx.android.synthetic.main.to_ios_activity_image_and_video_display

import android.app.Activity
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.ws.socialtransfer.R

val Activity.toolbar: View get() = findViewById<View>(R.id.toolbar)!!

val Activity.viewDisplay: View get() = findViewById<View>(R.id.viewDisplay)!!

val Activity.viewpager: ViewPager2 get() = findViewById<ViewPager2>(R.id.viewpager)!!
