/*
 * Abstract base shared by the media filters; it passes its map of named record batches unchanged
 * to GroupedPreviewMapper.
 */
package app.scan.filter;

import app.preview.mapper.GroupedPreviewMapper;
import app.recover.model.RecordBatch;

import java.util.Map;

public abstract class MediaFilter extends GroupedPreviewMapper {
    public MediaFilter(Map<String, RecordBatch> maps) {
        super(maps);
    }
}
