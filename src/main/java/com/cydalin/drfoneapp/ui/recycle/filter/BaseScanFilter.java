package com.cydalin.drfoneapp.ui.recycle.filter;

import app.preview.mapper.GroupedPreviewMapper;
import app.recover.model.RecordBatch;

import java.util.Map;

/**
 * Adds nothing to GroupedPreviewMapper; the node map is passed up unchanged, and its own day keys are walked.
 */
public abstract class BaseScanFilter extends GroupedPreviewMapper {

    public BaseScanFilter(Map<String, RecordBatch> nodes) {
        super(nodes);
    }
}
