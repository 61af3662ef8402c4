package app.event;

/**
 * Carries one EditAction; action stays null until a sender sets it.
 */
public class MediaEditState{

    public enum EditAction{
        EDIT_STATUS, //进入编辑状态
        QUIT_EDIT_STATUS,    //退出编辑状态
        SECELCT_ALL,  //全选
        SECELCT_COUNT,  //选中图片数量
        DELETE_SECELCT,  //删除选中
        SECELCT_NONE,  //没选
        DELETE_DONE
    }

    public EditAction action;

}
