/*
 * Transfer task carrying a String message, tagged TransferType.Message.
 */
package com.cydalin.transfer.bean;

public class MessageTask extends BaseTransferTask<String> {
    public MessageTask() {
    }

    @Override
    public TransferType getTransferType() {
        return TransferType.Message;
    }

    public MessageTask(String message) {
        setValue(message);
    }
}
