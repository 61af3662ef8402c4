package com.cydalin.billingwarper

suspend fun BillingToAndActivity.refreshUserDataCountBody(gendbcount: LongArray) {
          tv_trans_text.setText(gendbcount[0].toString() + "")
          tv_transfer_photo.setText(gendbcount[1].toString() + "")
          tv_transfer_audio.setText(gendbcount[2].toString() + "")
          tv_transfer_video.setText(gendbcount[3].toString() + "")
          tv_transfer_file.setText(gendbcount[4].toString() + "")
          tv_transfer_emoji.setText(gendbcount[5].toString() + "")
          tv_transfer_location.setText(gendbcount[6].toString() + "")
          tv_transfer_animated_gif.setText(gendbcount[7].toString() + "")
          tv_transfer_voice_notes.setText(gendbcount[8].toString() + "")

}
