package app.event;

/**
 * Carries one ShareEditAction; action stays null until a sender sets it.
 */
public class ShareEditState {

    public enum ShareEditAction{
        EDIT_STATUS, //进入编辑状态
        QUIT_EDIT_STATUS,    //退出编辑状态
        SECELCT_ALL,  //全选
        SECELCT_COUNT,  //选中的数量
        DELETE_SECELCT,  //删除选中
        SECELCT_NONE,  //没选
        SHARE_MEDIA ,  //share 媒体
        DELETE_DONE,
    }

    public ShareEditAction action;

}
