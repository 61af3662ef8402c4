package com.cydalin.drfoneapp.ui.recycle.filter;

import com.cydalin.common.bean.ScanFileHeader;
import com.cydalin.common.bean.ScanFileValues;

import java.util.LinkedHashMap;

public class AudioScanFilter extends BaseScanFilter {

    public AudioScanFilter(LinkedHashMap<String, ScanFileHeader> all) {
        super(all);
    }

    @Override
    public boolean isPreviewable(ScanFileValues file) {
        // Only type 2 is previewable here; the image and video filters claim 0 and 1.
        return file.type == 2;
    }

    @Override
    protected String defaultExtension() {
        // The extension this filter hands to ScanFilePreviewList when a default is asked for.
        return ".mp3";
    }
}
