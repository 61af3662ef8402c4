/*
 * Common abstract parent of the audio, image and video filters; its constructor just hands the
 * header map to ScanFilePreviewList.
 */
package com.cydalin.drfoneapp.ui.picker.preview.filter;

import com.cydalin.common.bean.ScanFileHeader;
import com.cydalin.drfoneapp.ui.picker.preview.ScanFilePreviewList;

import java.util.Map;

public abstract class ScanFilter extends ScanFilePreviewList {

    public ScanFilter(Map<String, ScanFileHeader> scanFileHeaderMap) {
        super(scanFileHeaderMap);
    }
}
