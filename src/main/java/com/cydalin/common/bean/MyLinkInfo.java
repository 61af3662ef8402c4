/*
 * Serializable record of one share link: creation and expiry, file count and total size, name and
 * ids, uploader, transfer id, link and status, and a list of UploadFilesBean per file. Most values
 * are strings stored as received; only expire_sec is numeric. UploadFilesBean adds two display
 * helpers: getDisplayName picks the title for type 4 and the file name from the path otherwise,
 * and getDisplayHint shows a duration for types 2 and 3 and a formatted size otherwise.
 */
package com.cydalin.common.bean;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import app.util3.CommonUtils;
import app.util.PathUtils2;

public class MyLinkInfo implements Serializable{

    private String created_at; // 创建日期
    /**
     * Primitive int, 0 when unset, unlike the string-typed expire_time.
     */
    private int expire_sec;
    private String expire_time; // 到期时间
    /**
     * Count held as a string; nothing here parses it.
     */
    private String files_count; // 文件数量
    private String files_mark;
    /**
     * Total size held as a string; nothing here parses it.
     */
    private String files_size; // 全部文件的大小
    private String id;
    private String link_name;
    private String object_prefix;
    private String share_count;
    private String status;
    private String uploaded_time; // 上传时间
    private String upload_client; // 上传者ID
    private String upload_client_name; // 上传者姓名
    private String transfer_id; // 分享ID
    private String transfer_link; // 分享链接
    private String transfer_status; // 状态
    /**
     * 文件信息
     */
    private List<UploadFilesBean> upload_files;

    public String getCreated_at() {
        return created_at;
    }

    public int getExpire_sec() {
        return expire_sec;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getFiles_count() {
        return files_count;
    }

    public String getFiles_mark() {
        return files_mark;
    }

    public String getFiles_size() {
        return files_size;
    }

    public String getId() {
        return id;
    }

    public String getLink_name() {
        return link_name;
    }

    public String getObject_prefix() {
        return object_prefix;
    }

    public String getShare_count() {
        return share_count;
    }

    public String getStatus() {
        return status;
    }

    public String getUploaded_time() {
        return uploaded_time;
    }

    public String getUpload_client() {
        return upload_client;
    }

    public String getUpload_client_name() {
        return upload_client_name;
    }

    public String getTransfer_id() {
        return transfer_id;
    }

    public String getTransfer_link() {
        return transfer_link;
    }

    public String getTransfer_status() {
        return transfer_status;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<UploadFilesBean> getUpload_files() {
        return upload_files;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setExpire_sec(int expire_sec) {
        this.expire_sec = expire_sec;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setFiles_count(String files_count) {
        this.files_count = files_count;
    }

    public void setFiles_mark(String files_mark) {
        this.files_mark = files_mark;
    }

    public void setFiles_size(String files_size) {
        this.files_size = files_size;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink_name(String link_name) {
        this.link_name = link_name;
    }

    public void setObject_prefix(String object_prefix) {
        this.object_prefix = object_prefix;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUploaded_time(String uploaded_time) {
        this.uploaded_time = uploaded_time;
    }

    public void setUpload_client(String upload_client) {
        this.upload_client = upload_client;
    }

    public void setUpload_client_name(String upload_client_name) {
        this.upload_client_name = upload_client_name;
    }

    public void setTransfer_id(String transfer_id) {
        this.transfer_id = transfer_id;
    }

    public void setTransfer_link(String transfer_link) {
        this.transfer_link = transfer_link;
    }

    public void setTransfer_status(String transfer_status) {
        this.transfer_status = transfer_status;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setUpload_files(List<UploadFilesBean> upload_files) {
        this.upload_files = upload_files;
    }

    /**
     * Must stay Serializable, because serializing MyLinkInfo also serializes every element of
     * upload_files.
     */
    public static class UploadFilesBean implements Serializable{
        private String duration;
        private String key;
        private int modified;
        private String name;
        /**
         * getDisplayHint parses this as a long for most types, so it must hold a decimal integer
         * there.
         */
        private String size;
        private String status;
        private String title;
        /**
         * The display helpers branch on this value: 4 for title, 2 or 3 for duration, any other
         * value for size.
         */
        private int type;

        public String getDuration() {
            return duration;
        }

        public String getKey() {
            return key;
        }

        public int getModified() {
            return modified;
        }

        public String getName() {
            return name;
        }

        public String getSize() {
            return size;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setModified(int modified) {
            this.modified = modified;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDisplayName() {
            // Comparing String.valueOf(type) with "4" is the same as type == 4; that case returns
            // title, which may be null, and every other type takes the file name from the name
            // path via PathUtils2.
            if("4".equals(String.valueOf(type))){
                return title;
            }else{
                return PathUtils2.getFileName(name);
            }
        }

        /**
         * 获取显示文字
         * @param context 上下文
         * @return 长度
         */
        public SpannableString getDisplayHint(Context context) {
            // For types 2 and 3, a null or empty duration becomes a single space, so a non-empty
            // span is always returned.
            if("2".equals(String.valueOf(type)) || "3".equals(String.valueOf(type))){
                if(TextUtils.isEmpty(duration)){
                    return new SpannableString(" ");
                }else{
                    return new SpannableString(duration);
                }
            }else{
                // For any other type, size goes through Long.parseLong, so "2048" is formatted as
                // 2048 bytes, while a null or non-numeric size throws NumberFormatException.
                return CommonUtils.formatFileSize(context, Long.parseLong(size));
            }
        }
    }
}
