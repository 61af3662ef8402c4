/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_activity_bill_and_show_data: each is a findViewById of its id in the fragment's
 * view.
 */
package kotlinx.android.synthetic.main.to_ios_activity_bill_and_show_data

import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ws.socialtransfer.R
import mt.cydalin.baselibrary.widget.CircleProgressBar

val Fragment.cbCheckWaTxt: CheckBox get() = requireView().findViewById<CheckBox>(R.id.cbCheckWaTxt)!!

val Fragment.cbCheckWaPhoto: CheckBox get() = requireView().findViewById<CheckBox>(R.id.cbCheckWaPhoto)!!

val Fragment.cbCheckWaAudios: CheckBox get() = requireView().findViewById<CheckBox>(R.id.cbCheckWaAudios)!!

val Fragment.cbCheckWaVideos: CheckBox get() = requireView().findViewById<CheckBox>(R.id.cbCheckWaVideos)!!

val Fragment.cbCheckWaFiles: CheckBox get() = requireView().findViewById<CheckBox>(R.id.cbCheckWaFiles)!!

val Fragment.cbCheckWaEmojis: CheckBox get() = requireView().findViewById<CheckBox>(R.id.cbCheckWaEmojis)!!

val Fragment.cbCheckWaLocation: CheckBox get() = requireView().findViewById<CheckBox>(R.id.cbCheckWaLocation)!!

val Fragment.cbCheckWaGif: CheckBox get() = requireView().findViewById<CheckBox>(R.id.cbCheckWaGif)!!

val Fragment.cbCheckWaVoice: CheckBox get() = requireView().findViewById<CheckBox>(R.id.cbCheckWaVoice)!!

val Fragment.cbCheckWaBigGif: CheckBox get() = requireView().findViewById<CheckBox>(R.id.cbCheckWaBigGif)!!

val Fragment.cbCheckTransContacts: CheckBox get() = requireView().findViewById<CheckBox>(R.id.cbCheckTransContacts)!!

val Fragment.cp_trans_text: CircleProgressBar get() = requireView().findViewById<CircleProgressBar>(R.id.cp_trans_text)!!

val Fragment.cp_transfer_photo: CircleProgressBar get() = requireView().findViewById<CircleProgressBar>(R.id.cp_transfer_photo)!!

val Fragment.cp_transfer_audio: CircleProgressBar get() = requireView().findViewById<CircleProgressBar>(R.id.cp_transfer_audio)!!

val Fragment.cp_transfer_video: CircleProgressBar get() = requireView().findViewById<CircleProgressBar>(R.id.cp_transfer_video)!!

val Fragment.cp_transfer_file: CircleProgressBar get() = requireView().findViewById<CircleProgressBar>(R.id.cp_transfer_file)!!

val Fragment.cp_transfer_emoji: CircleProgressBar get() = requireView().findViewById<CircleProgressBar>(R.id.cp_transfer_emoji)!!

val Fragment.cp_transfer_location: CircleProgressBar get() = requireView().findViewById<CircleProgressBar>(R.id.cp_transfer_location)!!

val Fragment.cp_transfer_animated_gif: CircleProgressBar get() = requireView().findViewById<CircleProgressBar>(R.id.cp_transfer_animated_gif)!!

val Fragment.cp_transfer_voice_notes: CircleProgressBar get() = requireView().findViewById<CircleProgressBar>(R.id.cp_transfer_voice_notes)!!

val Fragment.tv_trans_text: TextView get() = requireView().findViewById<TextView>(R.id.tv_trans_text)!!

val Fragment.tv_transfer_photo: TextView get() = requireView().findViewById<TextView>(R.id.tv_transfer_photo)!!

val Fragment.tv_transfer_audio: TextView get() = requireView().findViewById<TextView>(R.id.tv_transfer_audio)!!

val Fragment.tv_transfer_video: TextView get() = requireView().findViewById<TextView>(R.id.tv_transfer_video)!!

val Fragment.tv_transfer_file: TextView get() = requireView().findViewById<TextView>(R.id.tv_transfer_file)!!

val Fragment.tv_transfer_emoji: TextView get() = requireView().findViewById<TextView>(R.id.tv_transfer_emoji)!!

val Fragment.tv_transfer_location: TextView get() = requireView().findViewById<TextView>(R.id.tv_transfer_location)!!

val Fragment.tv_transfer_animated_gif: TextView get() = requireView().findViewById<TextView>(R.id.tv_transfer_animated_gif)!!

val Fragment.tv_transfer_voice_notes: TextView get() = requireView().findViewById<TextView>(R.id.tv_transfer_voice_notes)!!

val Fragment.tv_wa_big_gif: TextView get() = requireView().findViewById<TextView>(R.id.tv_wa_big_gif)!!

val Fragment.tvWAContactDetail: TextView get() = requireView().findViewById<TextView>(R.id.tvWAContactDetail)!!

val Fragment.tvChooseTime: TextView get() = requireView().findViewById<TextView>(R.id.tvChooseTime)!!

val Fragment.tvSelectAll: TextView get() = requireView().findViewById<TextView>(R.id.tvSelectAll)!!

val Fragment.bill_tips: TextView get() = requireView().findViewById<TextView>(R.id.bill_tips)!!

val Fragment.tvWaBigGif: TextView get() = requireView().findViewById<TextView>(R.id.tvWaBigGif)!!

val Fragment.viewPhotos: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.viewPhotos)!!

val Fragment.viewAudios: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.viewAudios)!!

val Fragment.viewVideos: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.viewVideos)!!

val Fragment.viewFiles: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.viewFiles)!!

val Fragment.viewEmojis: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.viewEmojis)!!

val Fragment.viewGif: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.viewGif)!!

val Fragment.viewVoice: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.viewVoice)!!

val Fragment.viewWaBigGif: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.viewWaBigGif)!!

val Fragment.viewTransContacts: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.viewTransContacts)!!

val Fragment.btn_submit: Button get() = requireView().findViewById<Button>(R.id.btn_submit)!!
