/*
 * Accepts only scanned entries whose type field is 2, takes its group keys from the static scanner
 * of AudioPreviewFragment, and gives .mp3 as the default extension for the inherited preview list.
 */
package com.cydalin.drfoneapp.ui.picker.preview.filter;

import com.cydalin.common.bean.ScanFileHeader;
import com.cydalin.common.bean.ScanFileValues;
import com.cydalin.drfoneapp.ui.home.AudioPreviewFragment;

import java.util.Collection;
import java.util.Map;

public class AudioFilter extends ScanFilter{

    public AudioFilter(Map<String, ScanFileHeader> scanFileHeaderMap) {
        super(scanFileHeaderMap);
    }

    @Override
    protected Collection<String> getGroupKeys() {
        return AudioPreviewFragment.scanner.getKeys();
    }

    @Override
    public boolean accepts(ScanFileValues file) {
        return file.type == 2;
    }

    @Override
    protected String defaultExtension() {
        return ".mp3";
    }
}
