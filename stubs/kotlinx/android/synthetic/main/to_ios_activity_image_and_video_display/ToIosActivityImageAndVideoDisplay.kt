/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_activity_image_and_video_display: each is a findViewById of its id.
 */
package kotlinx.android.synthetic.main.to_ios_activity_image_and_video_display

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.ws.socialtransfer.R
import mt.cydalin.baselibrary.widget.HackyViewPager

val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!

val Activity.viewDisplay: ViewGroup get() = findViewById<ViewGroup>(R.id.viewDisplay)!!

val Activity.viewpager: HackyViewPager get() = findViewById<HackyViewPager>(R.id.viewpager)!!
