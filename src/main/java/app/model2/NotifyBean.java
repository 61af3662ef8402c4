/*
 * Plain data holder for one notification: its source package, title, text, tag, time and
 * ongoing/clearable flags, plus an app name that is set separately. isSameAs gives a
 * field-by-field comparison, and getTime and getContent expose timestamp and text under other
 * names.
 */
package app.model2;

public  class NotifyBean {

    public String packageName="";
    public String title="";
    public String text="";
    public String tag ="";
    public long timestamp;
    public boolean isOngoing=false;
    public boolean isClearable=false;
    /**
     * Filled in from the package manager when a keyword search returns the row.
     */
    public String appName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getTime() {
        return timestamp;
    }

    public String getContent() {
        return text;
    }

    /**
     * Compares every field except appName. This bean's packageName, title, text and tag must be
     * non-null. The other bean's strings may be null and then simply fail the match.
     */
    public boolean isSameAs(NotifyBean other) {
        if (other == null)
            return false;

        return this.packageName.equals(other.packageName)
                && this.title.equals(other.title)
                && this.timestamp == other.timestamp
                && this.text.equals(other.text)
                && this.tag.equals(other.tag)
                && this.isOngoing == other.isOngoing
                && this.isClearable == other.isClearable
                ;
    }
    @Override
    public String toString() {
        // Leaves out tag and appName, so two beans that differ only in those fields print the same
        // text.
        return "BaseNotifyBean{" +
                packageName +"," +
                 title +"," +
                 text +"," +
                 timestamp +"," +
                 isOngoing +"," +
                 isClearable +"}";
    }

    public NotifyBean(String packageName, String title, long timestamp, String text, String tag, boolean isOngoing, boolean isClearable) {
        this.packageName = packageName;
        this.title = title;
        this.timestamp = timestamp;
        this.text = text;
        this.tag = tag;
        this.isOngoing = isOngoing;
        this.isClearable = isClearable;
    }

    /**
     * Fields keep their defaults: empty strings, false flags, a timestamp of 0 and a null appName.
     */
    public NotifyBean() {
    }
}
