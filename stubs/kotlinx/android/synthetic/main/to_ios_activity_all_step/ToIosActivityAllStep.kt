/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_activity_all_step: each is a findViewById of its id.
 */
package kotlinx.android.synthetic.main.to_ios_activity_all_step

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.ws.socialtransfer.R

val Activity.ivConnect: ImageView get() = findViewById<ImageView>(R.id.ivConnect)!!

val Activity.ivConnectBg: ImageView get() = findViewById<ImageView>(R.id.ivConnectBg)!!

val Activity.ivConnectFinish: ImageView get() = findViewById<ImageView>(R.id.ivConnectFinish)!!

val Activity.ivSubscribe: ImageView get() = findViewById<ImageView>(R.id.ivSubscribe)!!

val Activity.ivSubscribeBg: ImageView get() = findViewById<ImageView>(R.id.ivSubscribeBg)!!

val Activity.ivSubscribeFinish: ImageView get() = findViewById<ImageView>(R.id.ivSubscribeFinish)!!

val Activity.ivTransfer: ImageView get() = findViewById<ImageView>(R.id.ivTransfer)!!

val Activity.ivTransferBg: ImageView get() = findViewById<ImageView>(R.id.ivTransferBg)!!

val Activity.ivTransferFinish: ImageView get() = findViewById<ImageView>(R.id.ivTransferFinish)!!

val Activity.ivWALogin: ImageView get() = findViewById<ImageView>(R.id.ivWALogin)!!

val Activity.ivWALoginBg: ImageView get() = findViewById<ImageView>(R.id.ivWALoginBg)!!

val Activity.ivWALoginFinish: ImageView get() = findViewById<ImageView>(R.id.ivWALoginFinish)!!

val Activity.tvConnect: TextView get() = findViewById<TextView>(R.id.tvConnect)!!

val Activity.tvSubscribe: TextView get() = findViewById<TextView>(R.id.tvSubscribe)!!

val Activity.tvTransfer: TextView get() = findViewById<TextView>(R.id.tvTransfer)!!

val Activity.tvWALogin: TextView get() = findViewById<TextView>(R.id.tvWALogin)!!

val Activity.viewConnectLineLeft: View get() = findViewById<View>(R.id.viewConnectLineLeft)!!

val Activity.viewConnectLineRight: View get() = findViewById<View>(R.id.viewConnectLineRight)!!

val Activity.viewPager: ViewPager2 get() = findViewById<ViewPager2>(R.id.viewPager)!!

val Activity.viewStepTitle: View get() = findViewById<View>(R.id.viewStepTitle)!!

val Activity.viewSubscribeLineLeft: View get() = findViewById<View>(R.id.viewSubscribeLineLeft)!!

val Activity.viewSubscribeLineRight: View get() = findViewById<View>(R.id.viewSubscribeLineRight)!!

val Activity.viewTransferLineLeft: View get() = findViewById<View>(R.id.viewTransferLineLeft)!!

val Activity.viewWALoginLineRight: View get() = findViewById<View>(R.id.viewWALoginLineRight)!!
