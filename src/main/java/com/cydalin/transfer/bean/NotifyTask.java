/*
 * Transfer task carrying one NotifyInfo value, tagged TransferType.Notify.
 */
package com.cydalin.transfer.bean;

public class NotifyTask extends BaseTransferTask<NotifyInfo> {
    public NotifyTask() {
    }

    @Override
    public TransferType getTransferType() {
        return TransferType.Notify;
    }

    public NotifyTask(NotifyInfo info) {
        setValue(info);
    }
}
