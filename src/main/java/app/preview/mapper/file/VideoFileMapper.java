/*
 * Loader for scan records whose kind is 1; their default extension is .mp4.
 */
package app.preview.mapper.file;

import app.recover.model.ScanRecord;

import java.util.List;

public class VideoFileMapper extends FilePreviewMapper {
    public VideoFileMapper(List<ScanRecord> list) {
        super(list);
    }

    @Override
    public boolean matches(ScanRecord item) {
        // Only kind 1 passes; every other kind is left out.
        return item.kind == 1;
    }

    @Override
    public String defaultExtension() {
        return ".mp4";
    }
}
