package app.notify.dao;

/**
 * Bean subclass that adds a pending flag alongside the eleven stored fields.
 */
public class NotifyEntityCopy extends NotifyPreviewBean {
    /**
     * Never copied from a source bean; every new instance starts with pending set to false.
     */
    public boolean pending = false;

    /**
     * Copies each field by assignment, so the String fields share the source's references.
     */
    public NotifyEntityCopy(NotifyPreviewBean notifyPreviewBean) {
        this.id = notifyPreviewBean.id;
        this.pkgName = notifyPreviewBean.pkgName;
        this.chatName = notifyPreviewBean.chatName;
        this.user = notifyPreviewBean.user;
        this.content = notifyPreviewBean.content;
        this.time = notifyPreviewBean.time;
        this.file = notifyPreviewBean.file;
        this.isGroup = notifyPreviewBean.isGroup;
        this.delete = notifyPreviewBean.delete;
        this.isPreview = notifyPreviewBean.isPreview;
        this.dateTime = notifyPreviewBean.dateTime;
    }

    public NotifyEntityCopy() {
    }
}
