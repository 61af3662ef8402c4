/*
 * Transfer task bundling other tasks in a map keyed by TransferType, so it holds at most one task
 * per type.
 */
package com.cydalin.transfer.bean;

import java.util.Map;

public class MixedTransferTask extends BaseTransferTask<Map<TransferType, TransferTask>> {

    public MixedTransferTask() {
    }

    @Override
    public TransferType getTransferType() {
        return TransferType.Mixed;
    }

    public MixedTransferTask(Map<TransferType, TransferTask> fileInfo) {
        setValue(fileInfo);
    }
}
