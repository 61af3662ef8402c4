/*
 * Stand-in: the record kind a notify or response names of the desktop program's command protocol (the program on a computer that commands
 * the phone through app.root.RequestDispatcher). That protocol is not rebuilt; no kind is named by the
 * code that runs
 */
package app.calendar.sync;

public enum SyncModels {
    ;

    /**
     * A record of the protocol's model: the Wi-Fi connect screen keeps the computers it connected
     * to as these (address in name, display name in path, unique key in owner, system in hash).
     */
    public static class BackupRecord {
        public String name;
        public String path;
        public String owner;
        public String hash;
        public String timestamp;
        public int count;

        public void updateTimestamp() {
            timestamp = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date());
        }
    }
}
