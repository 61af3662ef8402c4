package com.cydalin.mobilego.filetransfer;

/**
 * Posted to the UI thread by the send worker so the category bar shows the Videos tab.
 */
class VideosRunnable implements Runnable {
    final  SendSelectedRunnable owner;

    VideosRunnable(SendSelectedRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.activity.categoryBar.select(TransferMainActivity.Tab.Videos);
    }
}
