/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_fragment_home: each is a findViewById of its id.
 */
package kotlinx.android.synthetic.main.to_ios_fragment_home

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ws.socialtransfer.R

val Fragment.viewPager: ViewPager2 get() = requireView().findViewById<ViewPager2>(R.id.viewPager)!!
