/*
 * Base for loaders over date-grouped history records. Keys come from the recovery history
 * database's path list, and each key's group supplies records by position. Each record then
 * becomes a RecoveryPreviewBean. Subclasses pick records by state and give a default extension.
 */
package app.preview.mapper.history;

import com.cydalin.common.bean.RecoveryPreviewBean;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;

import app.model.MessageRecord;
import app.recover.model.DateGroup;
import app.recovery.loader.MapLoader;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class HistoryPreviewMapper extends MapLoader<DateGroup, MessageRecord> {
    public HistoryPreviewMapper(Map<String, DateGroup> map) {
        super(new LinkedHashMap<>(map));
    }

    @Override
    public Collection<String> keys() {
        // Keys are read from the database path list, not taken from the map passed to the
        // constructor.
        return RecoverHistoryDatabase.getPathList();
    }

    @Override
    public MessageRecord toItem(DateGroup group) {
        // position is inherited from MapLoader and must be below itemCount(group).
        return group.records.get(position);
    }

    @Override
    public int itemCount(DateGroup group) {
        return group.records.size();
    }

    @Override
    public RecoveryPreviewBean toPreviewBean(MessageRecord item) {
        if (item == null) return null;
        RecoveryPreviewBean bean = new RecoveryPreviewBean();
        bean.path = item.owner;
        bean.name = item.path;
        // createdAt is divided by 1000 before formatting; integer division drops the remainder, so
        // 1234567 becomes 1234.
        bean.time = formatDate(item.createdAt / 1000L);
        // ext and size are both derived from bean.path, which holds the record's owner value, so
        // path must be assigned first.
        bean.ext = extensionOf(bean.path);
        bean.size = fileSize(bean.path);
        return bean;
    }
}
