/*
 * Plain data holder for a contact group: its numeric ID and name, plus the account name and type.
 * Its toString lists all four fields for debug output.
 */
package com.ws.socialtransfer.activity.contacts.data.bean;

// 联系人分组bean
public class GroupEntity {
    /**
     * Set through the public field; nothing here checks it.
     */
    public int groupId; // 分组ID
    public String groupName; // 分组名称
    public String accountName;
    public String accountType;

    @Override
    public String toString() {
        return "GroupEntity{" +
                "groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", accountName='" + accountName + '\'' +
                ", accountType='" + accountType + '\'' +
                '}';
    }
}
