/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_fragment_transfering: each is a findViewById of its id.
 * Like the plugin's, each is null while the fragment has no view: the pages test them for null
 * before their view is made or after it is gone.
 */
package kotlinx.android.synthetic.main.to_ios_fragment_transfering

import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ws.socialtransfer.R

val Fragment.tvTransferIntro: TextView get() = viewOrNull(R.id.tvTransferIntro)

val Fragment.tvTransferTime: TextView get() = viewOrNull(R.id.tvTransferTime)

val Fragment.pb_transfer: ProgressBar get() = viewOrNull(R.id.pb_transfer)

val Fragment.tv_trans_pro: TextView get() = viewOrNull(R.id.tv_trans_pro)

// The plugin's properties had the view's platform type; the unchecked cast lets null through.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.viewOrNull(id: Int): T = view?.findViewById<android.view.View>(id) as T
