/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_fragment_transfering: each is a findViewById of its id.
 */
package kotlinx.android.synthetic.main.to_ios_fragment_transfering

import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ws.socialtransfer.R

val Fragment.tvTransferIntro: TextView get() = requireView().findViewById<TextView>(R.id.tvTransferIntro)!!

val Fragment.tvTransferTime: TextView get() = requireView().findViewById<TextView>(R.id.tvTransferTime)!!

val Fragment.pb_transfer: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.pb_transfer)!!

val Fragment.tv_trans_pro: TextView get() = requireView().findViewById<TextView>(R.id.tv_trans_pro)!!
