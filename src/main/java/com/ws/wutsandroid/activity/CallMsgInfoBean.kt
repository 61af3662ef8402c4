/*
 * Holds one call-log row; every field defaults to 0 or empty.
 */
package com.ws.wutsandroid.activity

class CallMsgInfoBean {

    var from_me: Long = 0
    //user maybe have "@..."
    var user: String = ""
    var timestamp: Long = 0
    var jid_row_id: String = ""

    /**
     * The adapter shows 0 as voice and any other value as video.
     */
    var video_call: Long = 0
}
