/*
 * Base callback that declines overwrite confirmation by returning false. Subclasses supply onStart
 * and onResult.
 */
package com.cydalin.webserver.core.fileop;

import java.util.List;

public abstract class DefaultFileOpCallback implements FileOpCallback {
    @Override
    public boolean onConfirmOverwrite(List<String> existList, List<String> successList, ConfirmCallback callback) {
        return false;
    }
}
