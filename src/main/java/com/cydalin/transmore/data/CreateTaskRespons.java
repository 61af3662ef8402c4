package com.cydalin.transmore.data;

import java.io.Serializable;

/**
 * The transfer service's answer to transfer/create: the task's id, the key and link a receiver
 * uses, where its files go in storage and when it expires (seconds); message holds the service's
 * or the parse's complaint when it failed. It travels to the upload screen in an intent.
 */
public class CreateTaskRespons implements Serializable {
    public int code;
    public String id;
    public String transfer_key;
    public String link;
    public String prefix;
    public int expire;
    public String message;
}
