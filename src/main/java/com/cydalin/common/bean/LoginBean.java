package com.cydalin.common.bean;

import java.io.Serializable;

/**
 * <pre>
 *   登录结果：账号服务返回的用户与令牌
 * </pre>
 */
public class LoginBean implements Serializable {
    private String uid;
    private String username;
    private String access_token;
    // 令牌过期时间，秒
    private long access_token_expires;
    // 1 为订阅用户
    private int subscriber;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAccess_token() {
        return access_token;
    }

    public long getAccess_token_expires() {
        return access_token_expires;
    }

    public int getSubscriber() {
        return subscriber;
    }
}
