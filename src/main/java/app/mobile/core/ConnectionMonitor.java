package app.mobile.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import daemon.connection.ConnectionManager.ConnectionType;

/**
 * Follows the desktop daemon's connection while a screen is shown: the daemon announces each
 * session with the "com.mobilego.mobile.action.connect" broadcast (state 0 when a session starts,
 * 3 when it stops, and the connection type's ordinal as the mode).
 */
public class ConnectionMonitor {

    public final Context context;
    public boolean connected;
    public ConnectionType mode = ConnectionType.unknown;
    public BroadcastReceiver receiver;

    public ConnectionMonitor(Context context) {
        this.context = context;
    }

    public void start() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra("com.mobilego.mobile.connection_state", -1);
                int modeIndex = intent.getIntExtra("com.mobilego.mobile.connection_mode", 0);
                ConnectionType[] types = ConnectionType.values();
                connected = state == 0;
                mode = connected && modeIndex >= 0 && modeIndex < types.length ? types[modeIndex] : ConnectionType.unknown;
            }
        };
        // RECEIVER_NOT_EXPORTED: only the app's own daemon may report the connection.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter("com.mobilego.mobile.action.connect"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public ConnectionType getMode() {
        return mode;
    }
}
