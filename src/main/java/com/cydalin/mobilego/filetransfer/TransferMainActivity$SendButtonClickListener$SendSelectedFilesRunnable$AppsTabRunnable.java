/*
 * Refreshes the App tab through the activity's pager adapter. The send runnable posts it with
 * runOnUiThread because the send runs on a worker thread, and this refresh has to happen on the UI
 * thread.
 */
package com.cydalin.mobilego.filetransfer;

public class TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable$AppsTabRunnable implements Runnable {
    public final TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable sendRunnable;

    public TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable$AppsTabRunnable(TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable transferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable) {
        this.sendRunnable = transferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable;
    }

    public void run() {
        this.sendRunnable.listener.activity.pagerAdapter.refreshView(TransferMainActivity.TabType.App);
    }
}
