package com.cydalin.transmore.data;

/**
 * State of a transfer between two phones; the name travels as the "taskstatus" text.
 */
public enum TransferFilesStatus {
    Processing, Successful, Failed, Cancel, OtherCancel
}
