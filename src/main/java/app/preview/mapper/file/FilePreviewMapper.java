/*
 * Base for list-backed loaders of ScanRecord that turn a record into a RecoveryPreviewBean;
 * subclasses decide which records match and which extension is the default.
 */
package app.preview.mapper.file;

import com.cydalin.common.bean.RecoveryPreviewBean;

import app.recover.model.ScanRecord;
import app.recovery.loader.ListLoader;

import java.util.List;

public abstract class FilePreviewMapper extends ListLoader<ScanRecord> {
    public FilePreviewMapper(List<ScanRecord> list) {
        super(list);
    }

    @Override
    public RecoveryPreviewBean toPreviewBean(ScanRecord item) {
        if (item == null) return null;
        // Fields are copied one to one as assigned below, with the record's date passed through
        // formatDate; a null record gives null.
        RecoveryPreviewBean bean = new RecoveryPreviewBean();
        bean.path = item.folder;
        bean.name = item.extension;
        bean.time = formatDate(item.date);
        bean.ext = item.path;
        bean.size = item.size;
        return bean;
    }
}
