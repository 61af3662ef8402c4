/*
 * Permission kinds used as keys of DeviceInfo.Permission.
 */
package com.cydalin.transfer.bean;

public enum DevicePermission {
    Storage,
    Notify,
}
