package app.transfer;

import android.os.Handler;
import android.os.Message;

import com.cydalin.mobilego.filetransfer.TransferTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import common.mobile.core.transfer.net.PeerRegistry;

/**
 * Control port side of FileSender.sendText: each worker takes an accepted connection from the
 * queue, reads the one message it carries and hands it on to the transfer screen's handler.
 * Messages: "ping" (the hotspot is polled), "#1:name" (a device joined the hotspot), "#2:md5" (a
 * receiver got a file whose MD5 did not match), "#7:" (the hotspot owner dropped this device or
 * closed), "#8:ip" (a device left the hotspot) and "#9:list" (the owner's list of the group).
 */
public class CommandListener implements Runnable {

    public static final BlockingQueue<Socket> sockets = new LinkedBlockingQueue<Socket>();
    /** MD5 sums of sent files that a receiver reported broken. */
    public static final Set<String> requestedHashes = Collections.synchronizedSet(new HashSet<String>());

    public final Handler handler;

    public CommandListener(Handler handler) {
        this.handler = handler;
    }

    public static void enqueueSocket(Socket socket) {
        sockets.add(socket);
    }

    /**
     * True when the receiver of this task's file reported it broken, so the send counts as failed.
     */
    public static boolean checkRequestedHash(TransferTask task, Handler handler) {
        return task.fileMD5 != null && requestedHashes.remove(task.fileMD5);
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            Socket socket;
            try {
                socket = sockets.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    text.write(buffer, 0, n);
                }
                handle(text.toString(), socket.getInetAddress().getHostAddress());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void handle(String message, String sender) {
        if (message.startsWith("#1:")) {
            String name = message.substring(3);
            PeerRegistry.addPeer(sender, name);
            Message.obtain(handler, 1, name + "," + sender).sendToTarget();
            handler.sendEmptyMessage(9);
            handler.sendEmptyMessage(10);
        } else if (message.startsWith("#2:")) {
            requestedHashes.add(message.substring(3));
        } else if (message.startsWith("#7:")) {
            Message.obtain(handler, 2, sender).sendToTarget();
        } else if (message.startsWith("#8:")) {
            String ip = message.substring(3);
            String name = PeerRegistry.getPeers().get(ip);
            PeerRegistry.removePeer(ip);
            Message.obtain(handler, 7, name + "," + ip).sendToTarget();
            handler.sendEmptyMessage(9);
            handler.sendEmptyMessage(10);
        } else if (message.startsWith("#9:")) {
            PeerRegistry.peerString = message.substring(3);
            handler.sendEmptyMessage(9);
        }
    }
}
