package mt.cydalin.baselibrary.bean;

/**
 * Posted on the RxBus to close the open screens: every activity but the one named
 * noCloseActName is finished when isCloseApp is set.
 */
public class RestartAppEvent {
    private final boolean isCloseApp;
    private final String noCloseActName;

    public RestartAppEvent(boolean isCloseApp, String noCloseActName) {
        this.isCloseApp = isCloseApp;
        this.noCloseActName = noCloseActName;
    }

    public boolean isCloseApp() {
        return isCloseApp;
    }

    public String getNoCloseActName() {
        return noCloseActName;
    }
}
