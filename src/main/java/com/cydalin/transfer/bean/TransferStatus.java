/*
 * States of a file transfer, as held in TransferFileInfo.Status.
 */
package com.cydalin.transfer.bean;

public enum TransferStatus {
    Transferring,
    Succeeded,
    Failed,
    Cancel,
}
