package app.ui;

/**
 * What a dialog hands back to its caller through ResultCallback.
 */
public enum DialogResult {
    CAMERA, //调用相机
    ALBUM,  //调用相册

    OK,     //确认
    CANCEL, //取消
    ERROR,  //出错
    OVER    //超出次数
}
