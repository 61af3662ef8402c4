/*
 * Stand-in for the desktop program on a computer that pairs with the phone (the "device" of the
 * file-transfer guide). It shows the pairing code the phone scans, takes the phone's hello on its
 * pairing port, and then talks to the servers the phone starts: plain HTTP and the WebSocket
 * message channel. It is not the desktop program; it only plays its side of the connection.
 */
package desktop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class DesktopPeer implements AutoCloseable {
    public final String uuid = UUID.randomUUID().toString();
    public final String name;
    public final ServerSocket pairingSocket;
    public final BlockingQueue<String> hellos = new LinkedBlockingQueue<>();
    public final BlockingQueue<String> messages = new LinkedBlockingQueue<>();
    public final OkHttpClient client = new OkHttpClient();
    public WebSocket channel;

    public DesktopPeer(String name) throws IOException {
        this.name = name;
        pairingSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptPhones, "desktop-pairing");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The pairing code: this computer's id, name and address list (IPv4 as a little-endian int). */
    public String qrCode() {
        byte[] ip = pairingSocket.getInetAddress().getAddress();
        JsonObject address = new JsonObject();
        address.addProperty("Key", ByteBuffer.wrap(ip).order(ByteOrder.LITTLE_ENDIAN).getInt());
        address.addProperty("Value", pairingSocket.getLocalPort());
        JsonArray ips = new JsonArray();
        ips.add(address);
        JsonObject info = new JsonObject();
        info.addProperty("UUID", uuid);
        info.addProperty("Name", name);
        info.add("IPS", ips);
        return info.toString();
    }

    // Each hello is a 4-byte big-endian length and the phone's device info; one byte answers it.
    private void acceptPhones() {
        while (!pairingSocket.isClosed()) {
            try (Socket phone = pairingSocket.accept()) {
                DataInputStream in = new DataInputStream(phone.getInputStream());
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                hellos.add(new String(payload, StandardCharsets.UTF_8));
                phone.getOutputStream().write(1);
                phone.getOutputStream().flush();
            } catch (IOException e) {
                if (!pairingSocket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String awaitHello(long timeoutMs) throws InterruptedException {
        return hellos.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** GET on one of the phone's HTTP services; the status code is put before the body. */
    public String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
        }
        connection.disconnect();
        return code + " " + out.toString("UTF-8");
    }

    public void openChannel(String host, int port) {
        Request request = new Request.Builder().url("ws://" + host + ":" + port + "/").build();
        channel = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                messages.add(text);
            }
        });
    }

    public String awaitMessage(long timeoutMs) throws InterruptedException {
        return messages.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() throws IOException {
        if (channel != null) {
            channel.close(1000, "bye");
        }
        pairingSocket.close();
    }
}
