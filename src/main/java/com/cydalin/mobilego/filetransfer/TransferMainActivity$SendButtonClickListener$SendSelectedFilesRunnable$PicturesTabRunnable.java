/*
 * Refreshes the Pictures tab through the activity's pager adapter. The send runnable posts it with
 * runOnUiThread so that the view update happens on the UI thread rather than on the worker thread
 * doing the sending.
 */
package com.cydalin.mobilego.filetransfer;

public class TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable$PicturesTabRunnable implements Runnable {
    public final TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable sendRunnable;

    public TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable$PicturesTabRunnable(TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable transferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable) {
        this.sendRunnable = transferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable;
    }

    public void run() {
        this.sendRunnable.listener.activity.pagerAdapter.refreshView(TransferMainActivity.TabType.Pictures);
    }
}
