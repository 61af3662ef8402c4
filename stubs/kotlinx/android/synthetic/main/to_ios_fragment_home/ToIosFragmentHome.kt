/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_fragment_home: each is a findViewById of its id.
 * Like the plugin's, each is null while the fragment has no view: the pages test them for null
 * before their view is made or after it is gone.
 */
package kotlinx.android.synthetic.main.to_ios_fragment_home

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ws.socialtransfer.R

val Fragment.viewPager: ViewPager2 get() = viewOrNull(R.id.viewPager)

// The plugin's properties had the view's platform type; the unchecked cast lets null through.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.viewOrNull(id: Int): T = view?.findViewById<android.view.View>(id) as T
