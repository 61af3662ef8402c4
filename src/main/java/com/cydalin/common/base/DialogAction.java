package com.cydalin.common.base;

/**
 * Values that dialogs and reward flows deliver through ValueCallback to their callers.
 */
public enum DialogAction {

    CAMERA, //调用相机
    ALBUM,  //调用相册

    OK,     //确认
    CANCEL, //取消
    OVER    //超出次数
}
