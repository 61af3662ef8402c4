/*
 * Loader over FileBean2 items that keeps those with fileType 1 and turns each into a
 * RecoveryPreviewBean, with .png as the default extension.
 */
package app.preview.mapper.image;

import com.cydalin.common.bean.RecoveryPreviewBean;

import app.event.FileBean2;
import app.recovery.loader.ListLoader;

import java.util.List;

public class ImagePreviewMapper extends ListLoader<FileBean2> {
    public ImagePreviewMapper(List<FileBean2> source) {
        super(source);
    }

    @Override
    public RecoveryPreviewBean toPreviewBean(FileBean2 file) {
        if (file == null) return null;
        // The extension and size are read from sourcePath after it is stored as bean.path, while
        // the name comes from fileName; a null file gives null.
        RecoveryPreviewBean bean = new RecoveryPreviewBean();
        bean.path = file.sourcePath;
        bean.name = file.fileName;
        bean.time = formatDate(file.time);
        bean.ext = extensionOf(bean.path);
        bean.size = fileSize(bean.path);
        return bean;
    }

    @Override
    public boolean matches(FileBean2 item) {
        // Only fileType 1 passes; any other value is left out.
        return item.fileType == 1;
    }

    @Override
    public String defaultExtension() {
        return ".png";
    }
}
