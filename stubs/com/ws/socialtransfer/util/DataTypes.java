/*
 * Stand-in for the native message filter of the transfer to an iPhone (a native library, not
 * rebuilt here): the kinds of data the pay page lists, and the filter and queries over the chat
 * store. It filters nothing, so the whole store is transferred, and it lists and counts nothing.
 */
package com.ws.socialtransfer.util;

import com.ws.socialtransfer.bean.MsgStoreInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DataTypes {

    // Each kind is its index in the count arrays (0 text, 1 photos, 2 audios, 3 videos, 4 files,
    // 5 emojis, 6 locations, 7 gifs, 8 voice notes), as a page extra.
    public static final String Data_Type_Photos = "1";
    public static final String Data_Type_Audios = "2";
    public static final String Data_Type_Videos = "3";
    public static final String Data_Type_Files = "4";
    public static final String Data_Type_Emojis = "5";
    public static final String Data_Type_Gifs = "7";
    public static final String Data_Type_Voice = "8";

    /**
     * Filters the copy of the chat store at dbPath down to the checked kinds and the time range:
     * 0 when the original store is to be used, 1 when the filtered copy is. Nothing is filtered
     * here, so the original store is used.
     */
    public static int prepareMessages(String dbPath, int timeTag, boolean text, boolean photo, boolean audio,
                                      boolean video, boolean file, boolean emoji, boolean location, boolean gif,
                                      boolean voice, long deleteCount) {
        return 0;
    }

    /** Messages the store at dbPath will move; none is counted without the library. */
    public static long countMessages(String dbPath) {
        return 0;
    }

    /** The media of one kind listed in the converted database at dbPath; none without the library. */
    public static List<MsgStoreInfoBean> queryMsgStoreList(String dbPath, String dataType, int timeLimit) {
        return new ArrayList<>();
    }
}
