/*
 * Switches the transfer screen's category bar to the App tab, reaching the activity through the
 * owning SendSelectedRunnable's listener.
 */
package com.cydalin.mobilego.filetransfer;

class AppsRunnable  implements Runnable {
        final SendSelectedRunnable owner;

    AppsRunnable(SendSelectedRunnable owner) {
        this.owner = owner;
    }

    @Override
        public void run() {
                owner.listener.activity.categoryBar.select(TransferMainActivity.Tab.App);
            }
    }
