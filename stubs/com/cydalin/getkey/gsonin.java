/*
 * Stands for the request record of the native key library (com.cydalin.getkey, not rebuilt here):
 * the phone and device fields a login and a key download are made with, and what the service
 * handed back (out2, the key and the two hash files). The library is absent, so nothing fills the
 * answer fields: they stay null.
 */
package com.cydalin.getkey;

import android.content.Context;

import java.io.Serializable;

public class gsonin implements Serializable {

    public String cc;
    public String phone;
    public String out2;
    /** The service's token of the login; "!!" starts a notice in its place. Nothing fills it here. */
    public String token1 = "";
    public String sendtype;
    public String inputcode;
    public int businesstype;
    public String lg;
    public String lc;
    public String pid;
    public String sim_mcc;
    public String sim_mnc;
    public String mcc;
    public String mnc;
    public String devicename;
    public String fingerprint;
    public String manufacturer;
    public String osversion;
    public byte[] key;
    public byte[] hashtagkey;
    public byte[] xxxhashrand;
    public byte[] downkey1;
    public String crypt12Db;

    /** A fresh request for the chat app (the business one when isBusiness is true). */
    public static gsonin newInstance(Context context, boolean isBusiness) {
        gsonin request = new gsonin();
        request.businesstype = isBusiness ? 1 : 0;
        return request;
    }

    public byte[] getXxxhashrand() {
        return xxxhashrand;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCrypt12Db(String crypt12Db) {
        this.crypt12Db = crypt12Db;
    }
}
