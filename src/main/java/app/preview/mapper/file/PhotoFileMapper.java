/*
 * Loader for scan records whose kind is 0; their default extension is .png.
 */
package app.preview.mapper.file;

import app.recover.model.ScanRecord;

import java.util.List;

public class PhotoFileMapper extends FilePreviewMapper {
    public PhotoFileMapper(List<ScanRecord> list) {
        super(list);
    }

    @Override
    public boolean matches(ScanRecord item) {
        // Only kind 0 passes; every other kind is left out.
        return item.kind == 0;
    }

    @Override
    public String defaultExtension() {
        return ".png";
    }
}
