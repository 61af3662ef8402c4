/*
 * Posted to the UI thread by the send task, it makes the transfer controller select the Videos
 * category.
 */
package com.cydalin.mobilego.filetransfer;

public class VideosSelectRunnable implements Runnable {

    public final SendSelectedFilesTask task;

    public VideosSelectRunnable(SendSelectedFilesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        TransferMainActivity.getTransferController(task.listener.activity).selectCategory(TransferMainActivity.TransferCategory.Videos);
    }
}
