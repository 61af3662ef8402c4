/*
 * Plain holder for temporary storage-access data: access key id and secret, security token,
 * expiration, bucket, endpoint, local endpoint and a status code. The getters and setters store
 * and return values as given, with no validation or parsing. Field names keep their capitalized
 * forms, and the accessors map onto them one to one.
 */
package com.cydalin.common.bean;

public class AliYunBean {

    private String AccessKeyId;
    private String AccessKeySecret;
    private String Bucket;
    private String Endpoint;
    /**
     * Kept as a raw string; nothing here parses or checks it.
     */
    private String Expiration;
    private String LocalEndpoint;
    private String SecurityToken;
    /**
     * 0 until set.
     */
    private int statusCode;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getBucket() {
        return Bucket;
    }

    public void setBucket(String bucket) {
        Bucket = bucket;
    }

    public String getEndpoint() {
        return Endpoint;
    }

    public void setEndpoint(String endpoint) {
        Endpoint = endpoint;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getLocalEndpoint() {
        return LocalEndpoint;
    }

    public void setLocalEndpoint(String localEndpoint) {
        LocalEndpoint = localEndpoint;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
