package com.cydalin.drfoneapp.ui.recycle.filter;

import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;

import java.util.LinkedHashMap;

public class AudioScanFilter extends BaseScanFilter {

    public AudioScanFilter(LinkedHashMap<String, RecordBatch> all) {
        super(all);
    }

    @Override
    public boolean matches(ScanResult file) {
        // Only type 2 is previewable here; the image and video filters claim 0 and 1.
        return file.kind == 2;
    }

    @Override
    public String defaultExtension() {
        // The extension this filter hands to the preview when a default is asked for.
        return ".mp3";
    }
}
