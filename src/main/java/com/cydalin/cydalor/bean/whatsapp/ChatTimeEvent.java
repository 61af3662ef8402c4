/*
 * Carries a single time string, set once through the constructor.
 */
package com.cydalin.cydalor.bean.whatsapp;

public class ChatTimeEvent {
    public String currentTime;

    public ChatTimeEvent(int i, String currentTime) {
        this.currentTime = currentTime;
    }
}
