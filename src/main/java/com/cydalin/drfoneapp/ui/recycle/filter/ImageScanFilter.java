package com.cydalin.drfoneapp.ui.recycle.filter;

import com.cydalin.common.bean.ScanFileHeader;
import com.cydalin.common.bean.ScanFileValues;

import java.util.LinkedHashMap;

public class ImageScanFilter extends BaseScanFilter {

    public ImageScanFilter(LinkedHashMap<String, ScanFileHeader> node) {
        super(node);
    }

    @Override
    public boolean isPreviewable(ScanFileValues file) {
        // Only type 0 is previewable here; the audio and video filters claim 2 and 1.
        return file.type == 0;
    }

    @Override
    protected String defaultExtension() {
        // The extension this filter hands to ScanFilePreviewList when a default is asked for.
        return ".png";
    }
}
