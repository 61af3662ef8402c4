/*
 * Stand-in for the photo-enhance service, which can't be had here. It runs on this machine; the
 * app reaches it when the "image.enhance.server" setting (a system property) holds its address.
 * It answers the calls the app's client makes: v3/pic/fsr/batch takes a photo as a data URI with
 * the scale to enlarge it by and answers a task id, v3/pic/fsr/progress/<task> the task's status
 * (1 waiting, 2 working, 3 done, 4 failed) and v3/pic/fsr/result/<task> the address of the
 * enlarged photo, which it serves under v3/pic/fsr/image/. The work is done on a worker thread:
 * the photo is decoded and drawn at the requested scale with bicubic interpolation, and written
 * as PNG; a photo that can't be decoded fails its task.
 */
package enhanceserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

public class EnhanceServer extends NanoHTTPD {
    private static final String API = "/v3/pic/fsr/";
    public static final int WAITING = 1, WORKING = 2, DONE = 3, FAILED = 4;

    public final Map<String, EnhanceTask> tasks = new ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final AtomicInteger lastId = new AtomicInteger(7000);

    public static class EnhanceTask {
        public String id;
        public volatile int status = WAITING;
        public volatile String reason = "";
        public volatile byte[] result;
    }

    public EnhanceServer() {
        this(0);
    }

    public EnhanceServer(int port) {
        super("127.0.0.1", port);
    }

    /** The value for the "image.enhance.server" setting: the client adds the paths itself. */
    public String address() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            String uri = session.getUri();
            if (!uri.startsWith(API)) return error(Response.Status.NOT_FOUND, "unknown call " + uri);
            String call = uri.substring(API.length());
            if (call.equals("batch") && session.getMethod() == Method.POST) return create(session);
            if (call.startsWith("progress/")) return progress(tasks.get(call.substring("progress/".length())));
            if (call.startsWith("result/")) return result(tasks.get(call.substring("result/".length())));
            if (call.startsWith("image/")) return image(tasks.get(call.substring("image/".length()).replace(".png", "")));
            return error(Response.Status.NOT_FOUND, "unknown call " + uri);
        } catch (IOException | ResponseException | JSONException | IllegalArgumentException e) {
            return error(Response.Status.BAD_REQUEST, String.valueOf(e.getMessage()));
        }
    }

    private Response create(IHTTPSession session) throws IOException, ResponseException, JSONException {
        Map<String, String> files = new HashMap<>();
        session.parseBody(files);
        JSONObject body = new JSONObject(files.get("postData"));
        String image = body.getJSONArray("images").getString(0);
        byte[] photo = Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1));
        int scale = body.getInt("scale");
        if (scale < 1) return error(Response.Status.BAD_REQUEST, "scale must be 1 or more");
        EnhanceTask task = new EnhanceTask();
        task.id = String.valueOf(lastId.incrementAndGet());
        tasks.put(task.id, task);
        worker.execute(() -> enlarge(task, photo, scale));
        return ok(new JSONObject().put("task_id", task.id));
    }

    private static void enlarge(EnhanceTask task, byte[] photo, int scale) {
        task.status = WORKING;
        try {
            BufferedImage source = ImageIO.read(new ByteArrayInputStream(photo));
            if (source == null) {
                task.reason = "the upload is no photo";
                task.status = FAILED;
                return;
            }
            BufferedImage larger = new BufferedImage(source.getWidth() * scale, source.getHeight() * scale,
                    BufferedImage.TYPE_INT_ARGB);
            Graphics2D canvas = larger.createGraphics();
            canvas.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            canvas.drawImage(source, 0, 0, larger.getWidth(), larger.getHeight(), null);
            canvas.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(larger, "png", out);
            task.result = out.toByteArray();
            task.status = DONE;
        } catch (IOException | RuntimeException e) {
            task.reason = String.valueOf(e.getMessage());
            task.status = FAILED;
        }
    }

    private Response progress(EnhanceTask task) throws JSONException {
        if (task == null) return error(Response.Status.NOT_FOUND, "no such task");
        return ok(new JSONObject().put("status", task.status));
    }

    private Response result(EnhanceTask task) throws JSONException {
        if (task == null) return error(Response.Status.NOT_FOUND, "no such task");
        JSONObject result = new JSONObject().put("status", task.status).put("reason", task.reason)
                .put("image_result", task.status == DONE ? address() + API + "image/" + task.id + ".png" : "");
        return ok(new JSONObject().put("list", new JSONArray().put(result.toString())));
    }

    private Response image(EnhanceTask task) {
        if (task == null || task.result == null) return error(Response.Status.NOT_FOUND, "no such image");
        return newFixedLengthResponse(Response.Status.OK, "image/png",
                new ByteArrayInputStream(task.result), task.result.length);
    }

    private static Response ok(JSONObject data) throws JSONException {
        return newFixedLengthResponse(Response.Status.OK, "application/json",
                new JSONObject().put("code", 0).put("data", data).toString());
    }

    private static Response error(Response.Status status, String message) {
        return newFixedLengthResponse(status, "application/json",
                "{\"code\":" + status.getRequestStatus() + ",\"message\":" + JSONObject.quote(message) + "}");
    }

    /** Runs the stand-in on a fixed port for a run of the app: java enhanceserver.EnhanceServer 18766 */
    public static void main(String[] args) throws IOException, InterruptedException {
        EnhanceServer server = new EnhanceServer(args.length > 0 ? Integer.parseInt(args[0]) : 18766);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("photo-enhance stand-in at " + server.address());
        Thread.currentThread().join();
    }
}
