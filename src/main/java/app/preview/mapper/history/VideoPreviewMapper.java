/*
 * Selects history records whose state equals the Videos category code, 1, and gives them .mp4 as
 * the default extension.
 */
package app.preview.mapper.history;

import app.dialog.category.CategoryFilterDialog.MediaCategory;
import app.model.MessageRecord;
import app.recover.model.DateGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class VideoPreviewMapper extends HistoryPreviewMapper {
    public VideoPreviewMapper(Map<String, DateGroup> map) {
        // The map is copied here and copied again by the superclass, so the mapper does not share
        // the caller's map.
        super(new LinkedHashMap<>(map));
    }

    @Override
    public boolean matches(MessageRecord item) {
        return item.state == MediaCategory.Videos.code;
    }

    @Override
    public String defaultExtension() {
        return ".mp4";
    }
}
