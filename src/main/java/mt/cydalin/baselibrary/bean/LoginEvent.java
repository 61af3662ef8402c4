package mt.cydalin.baselibrary.bean;

/**
 * Posted on the RxBus when the user logs in or out.
 */
public class LoginEvent {
    private final boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
