package com.cydalin.common.bean;

import java.io.Serializable;

/**
 * The signed-in user as the account service describes them; subscriber is 1 while their
 * subscription is active.
 */
public class UserInfoBean implements Serializable {
    private String username;
    private String nickname;
    private String avatar;
    private int subscriber;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSubscriber() {
        return subscriber;
    }
}
