package com.cydalin.drfoneapp.ui.recycle.filter;

import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;

import java.util.LinkedHashMap;

public class VideoScanFilter extends BaseScanFilter {

    public VideoScanFilter(LinkedHashMap<String, RecordBatch> node) {
        super(node);
    }

    @Override
    public boolean matches(ScanResult file) {
        // Only type 1 is previewable here; the image and audio filters claim 0 and 2.
        return file.kind == 1;
    }

    @Override
    public String defaultExtension() {
        // The extension this filter hands to the preview when a default is asked for.
        return ".mp4";
    }
}
