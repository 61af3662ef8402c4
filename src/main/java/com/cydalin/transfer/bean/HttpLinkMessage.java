/*
 * Transfer task carrying a link as a String, tagged TransferType.HTTPLink.
 */
package com.cydalin.transfer.bean;

public class HttpLinkMessage extends BaseTransferTask<String> {
    public HttpLinkMessage() {
    }

    @Override
    public TransferType getTransferType() {
        return TransferType.HTTPLink;
    }

    public HttpLinkMessage(String message) {
        setValue(message);
    }
}
