/*
 * Pairs a client identifier with an IP address in package-private fields.
 */
package com.cydalin.common.bean;

public class ReportIP {
    String client_id = "";
    String ip = "";
    /**
     * Arguments are stored as given, so null replaces the empty defaults.
     */
    public ReportIP(String client_id, String ip){
        this.client_id = client_id;
        this.ip = ip;
    }
}
