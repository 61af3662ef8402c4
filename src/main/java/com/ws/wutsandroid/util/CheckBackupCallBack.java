package com.ws.wutsandroid.util;

/**
 * Callback taking one flag, hasBackup, when moving on to the next step.
 */
public interface CheckBackupCallBack {
    void toNext(boolean hasBackup);
}
