package com.ws.wutsandroid.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Each code equals the entry's ordinal, 0 to 20; reordering entries changes ordinal() but not
 * getVale().
 */
public enum DeviceConnectionStatus {
    Unplug (0),
    Offline (1),
    Connecting (2),
    Ready (3),
    Online (4),
    Error(5),
    Recovery(6),
    NeedDrivers(7),
    NeedDebuggingMode(8),
    NeedAuth(9),
    NeedUnlock(10),
    NeedReplug(11),
    NeedReboot(12),
    NeedUpdateDrivers(13),
    UserDeniedAuth(14),    //用户拒绝安装
    NeedAllowUnknownSource(15), //允许未知来源
    NeedConfirmInstallDaemon(16), //安装推送助手
    InsufficientStorage(17), //存储空间不足
    VerificationTimeout(18), //验证超时
    NeedAllowUSBInstall(19),   //允许通过usb线安装应用
    NeedUSBPermission(20);     //允许USB修改权限

    /**
     * Built once, so getEntries() returns one shared list instead of a new array per values()
     * call.
     */
    private static final EnumEntries<DeviceConnectionStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int vale;

    DeviceConnectionStatus(int vale) {
        this.vale = vale;
    }

    public static EnumEntries<DeviceConnectionStatus> getEntries() {
        return $ENTRIES;
    }

    public final int getVale() {
        return vale;
    }
}
