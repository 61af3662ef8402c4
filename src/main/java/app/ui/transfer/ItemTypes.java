/*
 * Turns a transfer task into a list row category and packs that category together with an owner
 * flag into a single RecyclerView view type int. The low 31 bits carry the category code and bit
 * 31 marks a task from another device, so decodeCategory and getOwnerFlag split the value back
 * apart.
 */
package app.ui.transfer;

import com.cydalin.transfer.bean.FileType;
import com.cydalin.transfer.bean.TransferFileInfo;
import com.cydalin.transfer.bean.TransferTask;

import java.util.List;

public class ItemTypes {

    // Low bits hold the category code, the sign bit marks tasks from another device
    public static  int encodeViewType(Category category, int owner) {
        // For example, IMAGE (3) from another device gives 3 | 0x80000000 = 0x80000003, and
        // masking that with 0x7fffffff gives 3 again.
        return (Category.codeOf(category) & 0x7fffffff) | (owner & 0x80000000);
    }

    public static Category decodeCategory(int viewType) {
        // Indexes values() by code, which works only because each code equals its constant's
        // position in declaration order.
        return Category.values()[viewType & 0x7FFFFFFF];
    }

    public static int getOwnerFlag(int viewType) {
        return viewType & 0x80000000;
    }

    public static Category categoryOf(TransferTask tt) {
        switch (tt.Type) {
            case HTTPLink: return Category.LINK;
            case Message:  return Category.Message;
            case Files: {
                // For a file task the category follows the first file's type; a null or empty list
                // falls back to FILES.
                List<TransferFileInfo> files = (List<TransferFileInfo>) tt.Content.getValue();
                if (files == null || files.size() <= 0) {
                    return Category.FILES;
                }
                return toCategory(files.get(0).Type);
            }
            default:
                return Category.OTHER;
        }
    }
    public enum Category {
        OTHER(0),Message(1), LINK(2), IMAGE(3), VIDEO(4), PPT(5), PDF(6), WORD(7), EXCEL(8), TXT(9), MUSIC(10), ZIP(11), FILES(12), AUDIO(13), APK(14);
        public final int code;

        Category(int code) {
            this.code = code;
        }
        public static int codeOf(Category category) {
            return category.code;
        }
    }

    /**
     * FileType values without a case here, such as EXCEL, TXT and ZIP, fall back to FILES.
     */
    public static Category toCategory(FileType type) {
        switch (type) {
            case APK: return Category.APK;
            case Audio: return Category.AUDIO;
            case Doc: return Category.WORD;
            case Image:   return Category.IMAGE;
            case PDF: return Category.PDF;
            case PPT: return Category.PPT;
            case Video: return Category.VIDEO;
            default: return Category.FILES;
         }
    }

}
