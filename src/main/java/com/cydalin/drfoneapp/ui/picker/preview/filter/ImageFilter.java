/*
 * Accepts only scanned entries whose type field is 0, takes its group keys from the static
 * photoScanData of PhotoScanFragment, and gives .png as the default extension for the inherited
 * preview list.
 */
package com.cydalin.drfoneapp.ui.picker.preview.filter;

import com.cydalin.common.bean.ScanFileHeader;
import com.cydalin.common.bean.ScanFileValues;
import com.cydalin.drfoneapp.ui.home.PhotoScanFragment;

import java.util.Collection;
import java.util.Map;

public class ImageFilter extends ScanFilter{

    public ImageFilter(Map<String, ScanFileHeader> scanFileHeaderMap) {
        super(scanFileHeaderMap);
    }

    @Override
    protected Collection<String> getGroupKeys() {
        return PhotoScanFragment.photoScanData.getKeys();
    }

    @Override
    public boolean accepts(ScanFileValues file) {
        return file.type == 0;
    }

    @Override
    protected String defaultExtension() {
        return ".png";
    }
}
