/*
 * When run on a thread or executor, this Runnable passes its stored URL and target file to
 * downloadImage.
 */
package com.cydalin.wutsapper.billing.event

import java.io.File

class FileDownloadRunnable(private val imgUrl: String, private val file: File): Runnable {

    override fun run() {
        downloadImage(imgUrl, file)
    }

    private fun downloadImage(url: String, file: File) {
    }
}
