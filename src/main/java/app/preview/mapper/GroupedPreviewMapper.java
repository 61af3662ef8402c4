/*
 * Turns groups of scan results, keyed by string, into preview beans. The loader walks the groups,
 * reads the item at its current position within a group, and converts that item to a
 * RecoveryPreviewBean.
 */
package app.preview.mapper;

import com.cydalin.common.bean.RecoveryPreviewBean;

import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;
import app.recovery.loader.MapLoader;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class GroupedPreviewMapper extends MapLoader<RecordBatch, ScanResult> {
    public GroupedPreviewMapper(Map<String, RecordBatch> map) {
        // Copies the map into a LinkedHashMap, so later traversal follows the source's iteration
        // order at the time of the copy.
        super(new LinkedHashMap<>(map));
    }

    @Override
    public ScanResult toItem(RecordBatch group) {
        // position is inherited from MapLoader and must be below itemCount(group).
        return group.items.get(position);
    }

    @Override
    public int itemCount(RecordBatch group) {
        return group.items.size();
    }

    @Override
    public RecoveryPreviewBean toPreviewBean(ScanResult item) {
        // A null item gives a null bean rather than an exception.
        if (item == null) return null;
        return new RecoveryPreviewBean(item.path, item.name, item.extension, item.dateText, item.size);
    }
}
