package com.cydalin.drfoneapp.ui.recycle.filter;

import com.cydalin.common.bean.ScanFileHeader;
import com.cydalin.drfoneapp.ui.picker.preview.ScanFilePreviewList;

import java.util.Map;

/**
 * Adds nothing to ScanFilePreviewList; the node map is passed up unchanged.
 */
public abstract class BaseScanFilter extends ScanFilePreviewList {

    public BaseScanFilter(Map<String, ScanFileHeader> nodes) {
        super(nodes);
    }
}
