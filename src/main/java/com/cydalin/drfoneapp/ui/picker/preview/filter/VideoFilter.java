/*
 * Accepts only scanned entries whose type field is 1, takes its group keys from the static
 * videoScanData of VideoScanFragment, and gives .mp4 as the default extension for the inherited
 * preview list.
 */
package com.cydalin.drfoneapp.ui.picker.preview.filter;

import com.cydalin.common.bean.ScanFileHeader;
import com.cydalin.common.bean.ScanFileValues;
import com.cydalin.drfoneapp.ui.home.VideoScanFragment;

import java.util.Collection;
import java.util.Map;

public class VideoFilter extends ScanFilter{

    public VideoFilter(Map<String, ScanFileHeader> scanFileHeaderMap) {
        super(scanFileHeaderMap);
    }

    @Override
    protected Collection<String> getGroupKeys() {
        return VideoScanFragment.videoScanData.getKeys();
    }

    @Override
    public boolean accepts(ScanFileValues file) {
        return file.type == 1;
    }

    @Override
    protected String defaultExtension() {
        return ".mp4";
    }
}
