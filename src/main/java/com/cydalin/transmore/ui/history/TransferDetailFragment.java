package com.cydalin.transmore.ui.history;

import com.cydalin.transmore.ui.receive.TransferReceiveFragment;

/**
 * One transfer's page in the history: the rows of that transfer, with the same progress, status
 * and delete handling as the history lists.
 */
public class TransferDetailFragment extends TransferReceiveFragment {

    /** A screen that hosts the detail page and takes its delete dialog's answer. */
    public interface TransferDetailListener {
    }

    public TransferDetailFragment(int typeTransfer) {
        super(typeTransfer);
    }
}
