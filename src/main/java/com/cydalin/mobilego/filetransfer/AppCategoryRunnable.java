/*
 * Switches the transfer screen's tab adapter to the App category, reaching the activity through
 * the send task's listener.
 */
package com.cydalin.mobilego.filetransfer;

public class AppCategoryRunnable implements Runnable {
    public final SendSelectedFilesTask task;

    public AppCategoryRunnable(SendSelectedFilesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        TransferMainActivity.getTabAdapter(task.listener.activity).setSelectedCategory(TransferMainActivity.Category.App);
    }
}
