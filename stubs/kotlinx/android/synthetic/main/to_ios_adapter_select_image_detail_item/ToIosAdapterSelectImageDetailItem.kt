/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_adapter_select_image_detail_item: each is a findViewById of its id in the
 * fragment's view.
 * Like the plugin's, each is null while the fragment has no view: the pages test them for null
 * before their view is made or after it is gone.
 */
package kotlinx.android.synthetic.main.to_ios_adapter_select_image_detail_item

import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.github.chrisbanes.photoview.PhotoView
import com.ws.socialtransfer.R

val Fragment.imagePlay: ImageView get() = viewOrNull(R.id.imagePlay)

val Fragment.imageView: PhotoView get() = viewOrNull(R.id.imageView)

val Fragment.imageWrapper: View get() = viewOrNull(R.id.imageWrapper)

val Fragment.image_item: View get() = viewOrNull(R.id.image_item)

val Fragment.videoView: VideoView get() = viewOrNull(R.id.videoView)

// The plugin's properties had the view's platform type; the unchecked cast lets null through.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.viewOrNull(id: Int): T = view?.findViewById<android.view.View>(id) as T
