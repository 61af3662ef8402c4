/*
 * Posted to the UI thread by SendSelectedRunnable. When apps are sent, it asks the activity's tab
 * controller to refresh the App tab.
 */
package com.cydalin.mobilego.filetransfer;

public class SelectAppsRunnable implements Runnable {

    public final SendSelectedRunnable sendSelectedRunnable;

    public SelectAppsRunnable(SendSelectedRunnable sendSelectedRunnable) {
        this.sendSelectedRunnable = sendSelectedRunnable;
    }

    @Override
    public void run() {
        TransferMainActivity.getTabController(sendSelectedRunnable.sendClickListener.activity)
                .refreshTab(TransferMainActivity.TabType.App);
    }
}
