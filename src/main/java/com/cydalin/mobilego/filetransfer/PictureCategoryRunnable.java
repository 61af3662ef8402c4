/*
 * Selects the Pictures category on the transfer screen's tab adapter, reaching the activity
 * through the stored send task's listener field.
 */
package com.cydalin.mobilego.filetransfer;

public class PictureCategoryRunnable implements Runnable {
    public final SendSelectedFilesTask task;

    public PictureCategoryRunnable(SendSelectedFilesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        TransferMainActivity.getTabAdapter(task.listener.activity).setSelectedCategory(TransferMainActivity.Category.Pictures);
    }
}
