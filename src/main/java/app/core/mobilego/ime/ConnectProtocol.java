package app.core.mobilego.ime;

/**
 * Where the desktop connection finds the running input method: the keyboard registers itself
 * while it exists, and the desktop's typing goes to it.
 */
public class ConnectProtocol {

    public static ImeCallback imeCallback;

    public static void setImeCallback(ImeCallback callback) {
        imeCallback = callback;
    }

    public static ImeCallback getImeCallback() {
        return imeCallback;
    }
}
