package app.menu;

/**
 * The home screen's tool menus: marked ready once start-up has run, off the main thread.
 */
public enum MenuRegistry {
    INSTANCE;

    public volatile boolean ready;

    public void init() {
        ready = true;
    }
}
