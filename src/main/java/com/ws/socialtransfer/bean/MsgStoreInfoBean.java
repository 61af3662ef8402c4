/*
 * One media file of the chat backup as the show-what-moves screens list it: where it is (a path,
 * or a document uri when only a folder grant reaches it), its size, its chat time and WhatsApp's
 * media type (3 video, 13 gif, 20 emoji, 110 sticker).
 */
package com.ws.socialtransfer.bean;

public class MsgStoreInfoBean {
    public int media_type;
    public String filePath = "";
    public String fileUri = "";
    public long fileLength;
    public long timestamp;

    public boolean isVideo() {
        return media_type == 3;
    }
}
