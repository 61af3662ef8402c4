package common.mobile.core.transfer.net;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The devices of this transfer group, by address. The hotspot owner learns them one by one from
 * their "#1:" announcements (peers); a device that joined learns the whole group from the owner's
 * "#9:" list (peerString, "ip:name,ip:name").
 */
public class PeerRegistry {

    public static final Map<String, String> peers = new LinkedHashMap<String, String>();
    public static String peerString;
    public static String localIp;

    public static Map<String, String> getPeers() {
        return peers;
    }

    public static String getPeerString() {
        return peerString;
    }

    public static synchronized void addPeer(String ip, String name) {
        peers.put(ip, name);
    }

    public static synchronized void removePeer(String ip) {
        peers.remove(ip);
    }

    /**
     * Every other device this one can send to: the announced ones and those on the owner's list,
     * this device left out.
     */
    public static synchronized Map<String, String> getPeerNames() {
        Map<String, String> names = new HashMap<String, String>(peers);
        if (peerString != null) {
            for (String peer : peerString.split(",")) {
                String[] tokens = peer.split(":");
                if (tokens.length == 2) {
                    names.put(tokens[0], tokens[1]);
                }
            }
        }
        names.remove(localIp);
        return names;
    }

    public static synchronized void reset() {
        peers.clear();
        peerString = null;
    }
}
