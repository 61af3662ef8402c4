package com.cydalin.transfer.bean;

/**
 * Payload of a NotifyTask: a notification of this phone shown on the connected computer.
 */
public class NotifyInfo {
}
