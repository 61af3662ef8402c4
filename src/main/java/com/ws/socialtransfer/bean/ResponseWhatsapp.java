package com.ws.socialtransfer.bean;

/**
 * The chat service's answer to a request for a login code: status "sent", or a failure's reason
 * and the parameter it names; the seconds until a code may be asked for again by SMS or by a call;
 * and the picture and sound of the puzzle it sets before it sends a code.
 */
public class ResponseWhatsapp {
    public String status;
    public String reason;
    public String param;
    public int sms_wait;
    public int voice_wait;
    public String audio_blob;
    public String image_blob;
}
