/*
 * Filter for the video category: it accepts scan results whose kind is 1, reads its keys from the
 * video preview screen's helper and gives .mp4 as its default extension.
 */
package category.filter;

import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;
import app.recovery.scan.ui.VideoPreviewFragment;

import java.util.Collection;
import java.util.Map;

public class VideoFilter extends CategoryFilter {
    public VideoFilter(Map<String, RecordBatch> sharedItems) {
        super(sharedItems);
    }

    @Override
    public Collection<String> keys() {
        // Keys come from a static helper, so that helper must be set before this is called.
        return VideoPreviewFragment.helper.getKeys();
    }

    @Override
    public boolean matches(ScanResult scanResult) {
        return scanResult.kind == 1;
    }

    @Override
    public String defaultExtension() {
        return ".mp4";
    }
}
