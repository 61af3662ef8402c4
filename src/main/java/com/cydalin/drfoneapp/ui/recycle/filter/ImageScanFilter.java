package com.cydalin.drfoneapp.ui.recycle.filter;

import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;

import java.util.LinkedHashMap;

public class ImageScanFilter extends BaseScanFilter {

    public ImageScanFilter(LinkedHashMap<String, RecordBatch> node) {
        super(node);
    }

    @Override
    public boolean matches(ScanResult file) {
        // Only type 0 is previewable here; the audio and video filters claim 2 and 1.
        return file.kind == 0;
    }

    @Override
    public String defaultExtension() {
        // The extension this filter hands to the preview when a default is asked for.
        return ".png";
    }
}
