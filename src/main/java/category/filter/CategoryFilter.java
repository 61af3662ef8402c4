/*
 * Common base for the per-kind filters; it only passes the shared map of record batches to the
 * grouped preview mapper.
 */
package category.filter;

import app.recover.model.RecordBatch;
import app.preview.mapper.GroupedPreviewMapper;

import java.util.Map;

public abstract class CategoryFilter extends GroupedPreviewMapper {
    public CategoryFilter(Map<String, RecordBatch> sharedItems) {
        super(sharedItems);
    }
}
