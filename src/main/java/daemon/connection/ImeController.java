package daemon.connection;

/**
 * IME相关的控制
 */
public interface ImeController {

    public enum ImeAction {setImeSelectionAll,cancelImeSelection,getImeSelectionText,sendEntryKey}

    /**
     * MobileGo Ime Widget CallBack
     */
    public String perform(ImeAction imeAction, String param);

    /**
     * MobileGo Ime Widget Controller
     * @param method   ime method
     * @return [true,false]
     */
    public boolean isSupported(String method);

}
