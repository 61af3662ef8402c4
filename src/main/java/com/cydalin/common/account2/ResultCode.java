package com.cydalin.common.account2;

/**
 * How a cloud task ended: done, refused by the service, or not reached over the network.
 */
public enum ResultCode {
    SUCCESS,
    FAILED,
    FAILED_NETWORK
}
