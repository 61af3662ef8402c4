/*
 * Kinds of transfer; the adapter picks which task subclass to build from these.
 */
package com.cydalin.transfer.bean;

public enum TransferType {

    /**
     * 消息传送
     */
    Message,


    /**
     * 超链接
     */
    HTTPLink,


    /**
     * 发送指定的一些文件
     */
    Files,



    /**
     * 混合传输
     */
    Mixed,



    DeviceInfo,



    Notify,

}
