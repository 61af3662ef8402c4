/*
 * Package-private holder of plain device fields with no behavior; each field keeps its Java
 * default until other code assigns it.
 */
package com.ws.socialtransfer.bean;

class DeviceInfo {
    public DeviceInfo(){

    }
    int bus;
    int address;
    int maxPacketSize;
    String serial;
    int ep_in;
    int ep_out;
    int vid;
    int pid;
    int current_interface_counts;
    int need_interface;
    int config;
    int[] current_interfaces;

}
