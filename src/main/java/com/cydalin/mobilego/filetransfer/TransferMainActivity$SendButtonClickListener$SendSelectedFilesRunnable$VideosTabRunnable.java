/*
 * Refreshes the Videos tab through the activity's pager adapter. The send runnable posts it with
 * runOnUiThread because it runs on a worker thread, and view updates have to happen on the UI
 * thread.
 */
package com.cydalin.mobilego.filetransfer;

public class TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable$VideosTabRunnable implements Runnable {
    public final TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable sendRunnable;

    public TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable$VideosTabRunnable(TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable transferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable) {
        this.sendRunnable = transferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable;
    }

    public void run() {
        this.sendRunnable.listener.activity.pagerAdapter.refreshView(TransferMainActivity.TabType.Videos);
    }
}
