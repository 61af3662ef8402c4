/*
 * Runs on the UI thread after the send task posts it, switching the transfer controller to the App
 * category.
 */
package com.cydalin.mobilego.filetransfer;

public class AppSelectRunnable implements Runnable {

    public final SendSelectedFilesTask task;

    public AppSelectRunnable(SendSelectedFilesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        TransferMainActivity.getTransferController(task.listener.activity).selectCategory(TransferMainActivity.TransferCategory.App);
    }
}
