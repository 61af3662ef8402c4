/*
 * Wraps a MsgStoreInfoBean as an entry in a sectioned list, where a non-empty timestampStr makes
 * the entry a section header and an empty one makes it a plain data row.
 */
package com.ws.socialtransfer.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MsgStoreInfoGroupBean implements SectionEntity {
    public String timestampStr="";
    public int position;
    public MsgStoreInfoBean data;
    @Override
    public boolean isHeader() {
        if(!TextUtils.isEmpty(timestampStr)){
            return true;
        }else {
            return false;
        }
    }
    @Override
    public int getItemType() {
        // Header rows report -99 and data rows -100, so an adapter can pick a different layout for
        // each.
        if(isHeader()){
            return -99;
        }else {
            return -100;
        }
    }
}
