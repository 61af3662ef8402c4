/*
 * Packs a chat row's content category and its left/right side into one RecyclerView view-type int,
 * and unpacks it again. getCategory picks the category from a transfer task. encodeViewType puts
 * the category code in the low 31 bits and the owner flag in the sign bit. getOwnerFlag and
 * fromViewType split that int back apart.
 */
package com.cydalin.drfoneapp.ui.filetransfer;

import com.cydalin.transfer.bean.FileType;
import com.cydalin.transfer.bean.TransferFileInfo;
import com.cydalin.transfer.bean.TransferTask;

import java.util.List;

public class TransferItemTypes {

    public enum ItemCategory{
        OTHER(0),
        Message(1),
        LINK(2),
        IMAGE(3),
        VIDEO(4),
        PPT(5),
        PDF(6),
        WORD(7),
        EXCEL(8),
        TXT(9),
        MUSIC(10),
        ZIP(11),
        FILES(12),
        AUDIO(13),
        APK(14),
        ;

        /**
         * Codes run 0 to 14 in declaration order, so each code equals its ordinal; fromViewType
         * depends on that when it indexes values().
         */
        private final int code;
        ItemCategory(int code){
            this.code=code;
        }
    }

    /**
     * 文件分类
     * @param fileType
     * @return
     */
    private static ItemCategory toItemCategory(FileType fileType){
        switch (fileType){
            case Image:
                return ItemCategory.IMAGE;
            case Video:
                return ItemCategory.VIDEO;
            case Audio:
                return ItemCategory.AUDIO;
            case Doc:
                return ItemCategory.WORD;
            case PPT:
                return ItemCategory.PPT;
            case PDF:
                return ItemCategory.PDF;
            case APK:
                return ItemCategory.APK;
            default:
                return ItemCategory.FILES;
        }
    }

    public static int encodeViewType(ItemCategory category,int isOwner){
        int type=category.code&0x7FFFFFFF;
        // Only the top bit of isOwner survives. For example, IMAGE with Integer.MIN_VALUE gives
        // 3|0x80000000 (-2147483645), while IMAGE with 0 gives plain 3.
        return type|(isOwner&0x80000000);
    }

    /**
     * 返回 包含左右位置用的 OwnerFlag位
     * @param type
     * @return
     */
    public static int getOwnerFlag(int type){
        return type&0x80000000;
    }

    public static ItemCategory fromViewType(int type){
        return ItemCategory.values()[type&0x7FFFFFFF];
    }

    public static ItemCategory getCategory(TransferTask task){
        switch (task.Type){
            case Message:
                return ItemCategory.Message;
            case HTTPLink:
                return ItemCategory.LINK;
            case Files:
                List<TransferFileInfo> list= (List<TransferFileInfo>) task.Content.getValue();
                // Only the first file decides a batch's category, and a null or empty list falls
                // back to FILES. Task types not handled by this switch give OTHER.
                if(list!=null&&list.size()>0){
                    return toItemCategory(list.get(0).Type);
                }
                return ItemCategory.FILES;
        }
        return ItemCategory.OTHER;
    }
}
