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
        chatName = bean.chatName;
        user = bean.user;
        content = bean.content;
        time = bean.time;
        file = bean.file;
        isGroup = bean.isGroup;
        delete = bean.delete;
        isPreview = bean.isPreview;
        dateTime = bean.dateTime;
    }

    public NotifyDraft() {

    }

}
