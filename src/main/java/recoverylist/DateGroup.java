package recoverylist;

import java.util.ArrayList;
import java.util.List;

import app.recover.RecoverHistoryEntity;

/**
 * The recovered files of one day (yyyy/MM/dd), newest first.
 */
public class DateGroup {
    public final String date;
    public final List<RecoverHistoryEntity> items = new ArrayList<>();

    public DateGroup(String date, RecoverHistoryEntity entity) {
        this.date = date;
        items.add(entity);
    }
}
