/*
 * Pairs a numeric wsid with an email address; the fields are public and also reachable through
 * getters and setters, and toString prints both.
 */
package com.cydalin.common.bean;

public class BindWsidBean{
    public int wsid;
    public String email;

    /**
     * Leaves wsid at 0 and email null.
     */
    public BindWsidBean(){

    }
    public BindWsidBean(int wsid,String email){
        this.wsid = wsid;
        this.email = email;
    }

    public int getWsid() {
        return wsid;
    }

    public void setWsid(int wsid) {
        this.wsid = wsid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return "BindWsidBean{" +
                "wsid=" + wsid +
                ", email='" + email + '\'' +
                '}';
    }

}
