package mt.cydalin.baselibrary.bean;

/**
 * Posted on the RxBus to leave the flow: the screens close, all but the one named noCloseActName.
 */
public class ExitAppEvent {
    private final String noCloseActName;

    public ExitAppEvent(String noCloseActName) {
        this.noCloseActName = noCloseActName;
    }

    public String getNoCloseActName() {
        return noCloseActName;
    }
}
