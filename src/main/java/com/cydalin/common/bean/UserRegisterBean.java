package com.cydalin.common.bean;

import java.io.Serializable;

/**
 * <pre>
 *   注册请求：第三方账号（Google）在账号服务上注册或登录时提交的资料
 * </pre>
 */
public class UserRegisterBean implements Serializable {
    public String email;
    public String password;
    public String firstname;
    public String lastname;
    public String country;
    public String lang;
    // 1 为海外区域
    public int region_type;
    // 2 为第三方注册
    public int register_type;
    public int account_type;
    // 6 为 Google
    public int platform_id;
    public String oauth_id;
    public String id_token;
}
