package recoverylist;

import com.cydalin.common.bean.RecoveryPreviewBean;

import app.recover.model.ScanRecord;

/**
 * One file the user chose to recover: where it lies, the extension it gets when its name has
 * none, whether the original stays in place, and its history type (0 photo, 1 video, 2 audio).
 */
public class FileItem {
    public final String path;
    public final String ext;
    public final boolean copy;
    public final int type;

    public FileItem(RecoveryPreviewBean item, boolean copy, int type) {
        this.path = item.path;
        this.ext = item.ext;
        this.copy = copy;
        this.type = type;
    }

    public FileItem(ScanRecord item, boolean copy, int type) {
        // The scan fills ScanRecord as (title, kind, ext, name, full path, ...): its folder holds
        // the full path and its path the extension.
        this.path = item.folder;
        this.ext = item.path;
        this.copy = copy;
        this.type = type;
    }
}
