/*
 * Posted to the UI thread by the send task, it makes the transfer controller select the Documents
 * category.
 */
package com.cydalin.mobilego.filetransfer;

public class DocumentsSelectRunnable implements Runnable {

    public final SendSelectedFilesTask task;

    public DocumentsSelectRunnable(SendSelectedFilesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        TransferMainActivity.getTransferController(task.listener.activity).selectCategory(TransferMainActivity.TransferCategory.Documents);
    }
}
