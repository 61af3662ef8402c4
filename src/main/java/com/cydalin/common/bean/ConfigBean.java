/*
 * Serializable backend configuration that Gson fills through @SerializedName keys with a "PB:"
 * prefix: share-link expiry, single-transfer count and size, per-link storage size and download
 * limit, with separate free and VIP entries for expiry, transfer size and storage. Every value is
 * kept as a string, so callers parse it themselves. The accessors repeat the field names as they
 * stand.
 */
package com.cydalin.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <pre>
 *   后台配置
 * </pre>
 */
public class ConfigBean implements Serializable {
    // 分享链接过期时间
    @SerializedName("PB:LINK_EXPIRE")
    private String _$PBLINK_EXPIRE3;//免费用户
    /**
     * VIP counterpart of the free-user expiry key above; Gson maps by the annotation key, so
     * renaming the field does not change the JSON it reads.
     */
    @SerializedName("PB:VIP_LINK_EXPIRE")
    private String _$PBVIP_LINK_EXPIRE324;//VIP用户

    // 单次提取次数
    @SerializedName("PB:SINGLE_TRANSFER_NUMBER")
    private String _$PBSINGLE_TRANSFER_NUMBER128;
    // 单次提取大小
    @SerializedName("PB:SINGLE_TRANSFER_SIZE")
    private String _$PBSINGLE_TRANSFER_SIZE97;//免费用户
    /**
     * VIP counterpart of the single-transfer size; stored as the raw string.
     */
    @SerializedName("PB:VIP_SINGLE_TRANSFER_SIZE")
    private String _$PBVIP_SINGLE_TRANSFER_SIZE173;//VIP用户

    // 单个分享链接空间大小
    @SerializedName("PB:LINK_STORAGE_SIZE")
    private String _$PBLINK_STORAGE_SIZE205;//免费用户
    /**
     * VIP counterpart of the per-link storage size; stored as the raw string.
     */
    @SerializedName("PB:VIP_LINK_STORAGE_SIZE")
    private String _$PBVIP_LINK_STORAGE_SIZE264;//VIP用户

    // 分享链接下载限制
    @SerializedName("PB:LINK_DOWNLOAD_LIMIT")
    private String _$PBLINK_DOWNLOAD_LIMIT146;


    /**
     * Each getter returns the raw string, which is null when the key was absent from the parsed
     * JSON.
     */
    public String get_$PBLINK_EXPIRE3() {
        return _$PBLINK_EXPIRE3;
    }

    public void set_$PBLINK_EXPIRE3(String _$PBLINK_EXPIRE3) {
        this._$PBLINK_EXPIRE3 = _$PBLINK_EXPIRE3;
    }

    public String get_$PBVIP_LINK_EXPIRE324() {
        return _$PBVIP_LINK_EXPIRE324;
    }

    public void set_$PBVIP_LINK_EXPIRE324(String _$PBVIP_LINK_EXPIRE324) {
        this._$PBVIP_LINK_EXPIRE324 = _$PBVIP_LINK_EXPIRE324;
    }

    public String get_$PBSINGLE_TRANSFER_NUMBER128() {
        return _$PBSINGLE_TRANSFER_NUMBER128;
    }

    public void set_$PBSINGLE_TRANSFER_NUMBER128(String _$PBSINGLE_TRANSFER_NUMBER128) {
        this._$PBSINGLE_TRANSFER_NUMBER128 = _$PBSINGLE_TRANSFER_NUMBER128;
    }

    public String get_$PBSINGLE_TRANSFER_SIZE97() {
        return _$PBSINGLE_TRANSFER_SIZE97;
    }

    public void set_$PBSINGLE_TRANSFER_SIZE97(String _$PBSINGLE_TRANSFER_SIZE97) {
        this._$PBSINGLE_TRANSFER_SIZE97 = _$PBSINGLE_TRANSFER_SIZE97;
    }

    public String get_$PBVIP_SINGLE_TRANSFER_SIZE173() {
        return _$PBVIP_SINGLE_TRANSFER_SIZE173;
    }

    public void set_$PBVIP_SINGLE_TRANSFER_SIZE173(String _$PBVIP_SINGLE_TRANSFER_SIZE173) {
        this._$PBVIP_SINGLE_TRANSFER_SIZE173 = _$PBVIP_SINGLE_TRANSFER_SIZE173;
    }

    public String get_$PBLINK_STORAGE_SIZE205() {
        return _$PBLINK_STORAGE_SIZE205;
    }

    public void set_$PBLINK_STORAGE_SIZE205(String _$PBLINK_STORAGE_SIZE205) {
        this._$PBLINK_STORAGE_SIZE205 = _$PBLINK_STORAGE_SIZE205;
    }

    public String get_$PBVIP_LINK_STORAGE_SIZE264() {
        return _$PBVIP_LINK_STORAGE_SIZE264;
    }

    public void set_$PBVIP_LINK_STORAGE_SIZE264(String _$PBVIP_LINK_STORAGE_SIZE264) {
        this._$PBVIP_LINK_STORAGE_SIZE264 = _$PBVIP_LINK_STORAGE_SIZE264;
    }

    public String get_$PBLINK_DOWNLOAD_LIMIT146() {
        return _$PBLINK_DOWNLOAD_LIMIT146;
    }

    public void set_$PBLINK_DOWNLOAD_LIMIT146(String _$PBLINK_DOWNLOAD_LIMIT146) {
        this._$PBLINK_DOWNLOAD_LIMIT146 = _$PBLINK_DOWNLOAD_LIMIT146;
    }
}
