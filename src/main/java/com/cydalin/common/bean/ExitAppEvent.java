/*
 * Member-less final event type; its class alone carries the exit signal.
 */
package com.cydalin.common.bean;

public final class ExitAppEvent {
    /**
     * 退出app事件
     */
    public ExitAppEvent() {
    }
}
