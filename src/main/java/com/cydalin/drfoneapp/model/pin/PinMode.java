package com.cydalin.drfoneapp.model.pin;

/**
 * What the user asked of the private space's PIN from the settings list: turn it on, turn it off,
 * or change it.
 */
public enum PinMode {
    PIN_ON,
    PIN_OFF,
    PIN_CHANGE
}
