/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_adapter_select_image_detail_item: each is a findViewById of its id.
 */
package kotlinx.android.synthetic.main.to_ios_adapter_select_image_detail_item

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import com.ws.socialtransfer.R

val Activity.imagePlay: ImageView get() = findViewById<ImageView>(R.id.imagePlay)!!

val Activity.imageView: ImageView get() = findViewById<ImageView>(R.id.imageView)!!

val Activity.imageWrapper: View get() = findViewById<View>(R.id.imageWrapper)!!

val Activity.image_item: View get() = findViewById<View>(R.id.image_item)!!

val Activity.videoView: VideoView get() = findViewById<VideoView>(R.id.videoView)!!
