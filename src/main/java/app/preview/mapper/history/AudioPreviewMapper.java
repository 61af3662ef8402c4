/*
 * Selects history records whose state equals the Audios category code, 2, and gives them .mp3 as
 * the default extension.
 */
package app.preview.mapper.history;

import app.dialog.category.CategoryFilterDialog.MediaCategory;
import app.model.MessageRecord;
import app.recover.model.DateGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class AudioPreviewMapper extends HistoryPreviewMapper {
    public AudioPreviewMapper(Map<String, DateGroup> map) {
        // The map is copied here and copied again by the superclass, so the mapper does not share
        // the caller's map.
        super(new LinkedHashMap<>(map));
    }

    @Override
    public boolean matches(MessageRecord item) {
        return item.state == MediaCategory.Audios.code;
    }

    @Override
    public String defaultExtension() {
        return ".mp3";
    }
}
