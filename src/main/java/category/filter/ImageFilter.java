/*
 * Filter for the photo category: it accepts scan results whose kind is 0, reads its keys from the
 * photo recovery screen's presenter and gives .png as its default extension.
 */
package category.filter;

import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;
import app.recovery.scan.ui.PhotoRecoveryFragment;

import java.util.Collection;
import java.util.Map;

public class ImageFilter extends CategoryFilter {
    public ImageFilter(Map<String, RecordBatch> sharedItems) {
        super(sharedItems);
    }

    @Override
    public Collection<String> keys() {
        // Keys come from a static presenter, so that presenter must be set before this is called.
        return PhotoRecoveryFragment.presenter.getKeys();
    }

    @Override
    public boolean matches(ScanResult scanResult) {
        return scanResult.kind == 0;
    }

    @Override
    public String defaultExtension() {
        return ".png";
    }
}
