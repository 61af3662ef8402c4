package app.api2;

/**
 * What a call to one of the app's web services came to, handed to the caller's listener.
 */
public abstract class BaseApiClient {

    public enum ResultCode {
        SUCCESS,
        FAILED
    }

    public interface ResultListener {
        void onResult(ResultCode code);
    }
}
