/*
 * Switches the transfer screen's category bar to the Documents tab, reaching the activity through
 * the owning SendSelectedRunnable's listener.
 */
package com.cydalin.mobilego.filetransfer;

class DocumentsRunnable implements Runnable {
    final SendSelectedRunnable owner;

    DocumentsRunnable(SendSelectedRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.activity.categoryBar.select(TransferMainActivity.Tab.Documents);
    }
}
