package com.ws.socialtransfer.bean;

/**
 * The chat service's answer to a checked login code, which the key library puts into out2 as
 * JSON: status "ok" is a login; a number with a two-step PIN answers the reason "security_code".
 */
public class Out2Bean {
    public String status;
    public String reason;
}
