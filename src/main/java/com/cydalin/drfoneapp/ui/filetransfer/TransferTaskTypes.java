/*
 * Gives each TransferTask a TaskType and packs that type with an ownership bit into one int used
 * as a RecyclerView view type. The low 31 bits hold the type's code and the high bit holds the
 * owner flag. typeFromFlags reverses this by indexing values(), which works only while each code
 * equals its enum position.
 */
package com.cydalin.drfoneapp.ui.filetransfer;

import com.cydalin.transfer.bean.FileType;
import com.cydalin.transfer.bean.TransferFileInfo;
import com.cydalin.transfer.bean.TransferTask;

import java.util.List;

public class TransferTaskTypes {

    public enum TaskType {
        OTHER(0x0),
        Message(0x1),
        LINK(0x2),
        IMAGE(0x3),
        VIDEO(0x4),
        PPT(0x5),
        PDF(0x6),
        WORD(0x7),
        EXCEL(0x8),
        TXT(0x9),
        MUSIC(0xa),
        ZIP(0xb),
        FILES(0xc),
        AUDIO(0xd),
        APK(0xe);
        /**
         * Each code equals the constant's ordinal, which typeFromFlags relies on; new constants
         * must keep that order.
         */
        private final int code;

        TaskType(int code) {
            this.code = code;
        }
    }

    public static TaskType getTaskType(TransferTask task){
        switch (task.Type){
            case Message:
                return TaskType.Message;
            case HTTPLink:
                return TaskType.LINK;
            // The first file's FileType decides the type; a null or empty list falls through to
            // FILES.
            case Files:{
                List<TransferFileInfo> fileInfos = (List<TransferFileInfo>)task.Content.getValue();
                if (fileInfos != null && fileInfos.size() > 0){
                    return getTypeForFile(fileInfos.get(0).Type);
                }
            }
                return TaskType.FILES;
        }

        return TaskType.OTHER;
    }

    private static TaskType getTypeForFile(FileType type) {
        // Doc maps to WORD; any FileType not listed, such as EXCEL, TXT or ZIP, becomes FILES.
        switch (type){
            case Image: return TaskType.IMAGE;
            case Video: return TaskType.VIDEO;
            case Audio: return TaskType.AUDIO;
            case Doc: return TaskType.WORD;
            case APK: return TaskType.APK;
            case PDF: return TaskType.PDF;
            case PPT: return TaskType.PPT;
        }
        return TaskType.FILES;
    }

    public static TaskType typeFromFlags(int flags){
        // Clears the owner bit, so 0x80000005 gives index 5, which is PPT.
        return TaskType.values()[0x7fffffff & flags];
    }

    public static int combineFlags(TaskType type, int flags){
        // The code must stay below 0x80000000 so that it does not clash with the owner bit.
        return (type.code & 0x7fffffff) | (flags & 0x80000000);
    }

    public static int getOwnerFlag(int position) {
        // The argument is a packed view type, not a list position; the result is either 0 or
        // 0x80000000.
        return 0x80000000 & position;
    }
}
