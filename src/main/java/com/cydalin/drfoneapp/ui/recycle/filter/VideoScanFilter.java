package com.cydalin.drfoneapp.ui.recycle.filter;

import com.cydalin.common.bean.ScanFileHeader;
import com.cydalin.common.bean.ScanFileValues;

import java.util.LinkedHashMap;

public class VideoScanFilter extends BaseScanFilter {

    public VideoScanFilter(LinkedHashMap<String, ScanFileHeader> node) {
        super(node);
    }

    @Override
    public boolean isPreviewable(ScanFileValues file) {
        // Only type 1 is previewable here; the image and audio filters claim 0 and 2.
        return file.type == 1;
    }

    @Override
    protected String defaultExtension() {
        // The extension this filter hands to ScanFilePreviewList when a default is asked for.
        return ".mp4";
    }
}
