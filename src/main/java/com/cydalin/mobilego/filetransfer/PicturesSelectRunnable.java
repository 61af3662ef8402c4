/*
 * Runs on the UI thread after the send task posts it, switching the transfer controller to the
 * Pictures category.
 */
package com.cydalin.mobilego.filetransfer;

public class PicturesSelectRunnable implements Runnable {

    public final SendSelectedFilesTask task;

    public PicturesSelectRunnable(SendSelectedFilesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        TransferMainActivity.getTransferController(task.listener.activity).selectCategory(TransferMainActivity.TransferCategory.Pictures);
    }
}
