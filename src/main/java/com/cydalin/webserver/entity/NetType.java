/*
 * Network kinds, each with a display label that NetBean.toString puts first.
 */
package com.cydalin.webserver.entity;

public enum NetType {
    WIFI("Wifi"),
    HOTSPOT("热点"),
    RNDIS("USB"),
    RMNET("移动网络"),
    ETH("网卡"),
    OTHER("其他");

    String name;

    NetType(String name) {
        this.name = name;
    }
}
