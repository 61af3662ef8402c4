/*
 * Stand-in: a message: its id, kind and payload of the desktop program's command protocol (the program on a computer that commands
 * the phone through app.root.RequestDispatcher). That protocol is not rebuilt; the dispatcher only fills and
 * reads these
 */
package app.message;

public abstract class Message2 {

    public String id;
    public MessageType type;
    public TextMessage payload;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public TextMessage getPayload() {
        return payload;
    }

    public void setPayload(TextMessage payload) {
        this.payload = payload;
    }
}
