package app.event;

/**
 * A NotifyBean copy with a `pending` flag that only this subclass holds.
 */
public class NotifyDraft extends NotifyBean {
    public boolean pending = false;

    /**
     * Copies every NotifyBean field; `pending` stays false.
     */
    public NotifyDraft(NotifyBean bean) {
        id = bean.id;
        packageName = bean.packageName;
        title = bean.title;
        text = bean.text;
        timestamp = bean.timestamp;
        tag = bean.tag;
        isClearable = bean.isClearable;
        isOngoing = bean.isOngoing;
        isPreview = bean.isPreview;
        dateTime = bean.dateTime;
    }

    public NotifyDraft() {

    }

}
