package app.transfer.server;

public interface ServerEventListener {

    void onMessage(String txt);

    void onError(String texMessage);

    void onOpen();
}
