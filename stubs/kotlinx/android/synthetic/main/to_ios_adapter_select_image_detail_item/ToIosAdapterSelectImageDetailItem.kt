/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_adapter_select_image_detail_item: each is a findViewById of its id in the
 * fragment's view.
 */
package kotlinx.android.synthetic.main.to_ios_adapter_select_image_detail_item

import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.github.chrisbanes.photoview.PhotoView
import com.ws.socialtransfer.R

val Fragment.imagePlay: ImageView get() = requireView().findViewById<ImageView>(R.id.imagePlay)!!

val Fragment.imageView: PhotoView get() = requireView().findViewById<PhotoView>(R.id.imageView)!!

val Fragment.imageWrapper: View get() = requireView().findViewById<View>(R.id.imageWrapper)!!

val Fragment.image_item: View get() = requireView().findViewById<View>(R.id.image_item)!!

val Fragment.videoView: VideoView get() = requireView().findViewById<VideoView>(R.id.videoView)!!
