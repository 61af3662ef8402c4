package com.cydalin.common.bean;

import java.io.Serializable;

/**
 * The signed-in user as the account service describes them; subscriber is 1 while their
 * subscription is active, until sub_expires (seconds). has_tried tells whether the one free
 * larger send is used up; links is the room the user's share links take and may take.
 */
public class UserInfoBean implements Serializable {
    private String username;
    private String nickname;
    private String avatar;
    private int subscriber;
    private long sub_expires;
    private boolean has_tried;
    private Links links;

    /** Bytes the user's share links hold and may hold. */
    public static class Links implements Serializable {
        private long used;
        private long available;

        public long getUsed() {
            return used;
        }

        public long getAvailable() {
            return available;
        }
    }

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

    public boolean isPro() {
        return subscriber == 1;
    }

    public long getSub_expires() {
        return sub_expires;
    }

    public boolean getHas_tried() {
        return has_tried;
    }

    public void setHas_tried(boolean has_tried) {
        this.has_tried = has_tried;
    }

    public Links getLinks() {
        return links == null ? new Links() : links;
    }
}
