/*
 * Filter for the audio category: it accepts scan results whose kind is 2, takes its keys from the
 * audio recovery screen's presenter and gives .mp3 as its default extension.
 */
package category.filter;

import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;
import app.recovery.scan.ui.AudioRecoveryFragment;

import java.util.Collection;
import java.util.Map;

public class AudioFilter extends CategoryFilter {
    public AudioFilter(Map<String, RecordBatch> sharedItems) {
        super(sharedItems);
    }

    @Override
    public Collection<String> keys() {
        // Keys come from a static presenter, so that presenter must be set before this is called.
        return AudioRecoveryFragment.presenter.getKeys();
    }

    @Override
    public boolean matches(ScanResult scanResult) {
        return scanResult.kind == 2;
    }

    @Override
    public String defaultExtension() {
        return ".mp3";
    }
}
