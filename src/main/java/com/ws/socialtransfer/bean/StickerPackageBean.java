package com.ws.socialtransfer.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One sticker package of the chat app: its name, the names of its sticker files (relative to the
 * sticker folder), and, once read from disk, the stickers found and their total size.
 */
public class StickerPackageBean {
    public String stickerName = "";
    public List<String> stickerFileList = new ArrayList<>();
    public ArrayList<MsgStoreInfoBean> stickerList = new ArrayList<>();
    public long stickersFileSize;
}
