/*
 * Transfer task carrying one DeviceInfo, tagged TransferType.DeviceInfo. The no-argument
 * constructor is the one TaskConverter instantiates.
 */
package com.cydalin.transfer.bean;

public class DevicesInfoTask extends BaseTransferTask<DeviceInfo> {
    public DevicesInfoTask() {
    }

    @Override
    public TransferType getTransferType() {
        return TransferType.DeviceInfo;
    }

    public DevicesInfoTask(DeviceInfo list) {
        setValue(list);
    }
}
