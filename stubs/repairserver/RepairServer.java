/*
 * Stand-in for the photo, video and file repair service and the storage the app uploads to, which
 * can't be had here. It runs on this machine; the app reaches it at the address of the
 * "file.repair.server" setting (R.string.file_repair_server unless the system property says
 * otherwise). It keeps uploads and tasks in memory and answers the calls the app's client
 * makes: PUT/GET oss/<key>, repair/create, repair/progress and repair/result. It repairs nothing:
 * each poll moves a task on by half, and a finished task hands back the uploaded file as its
 * result; an empty file fails.
 */
package repairserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import fi.iki.elonen.NanoHTTPD;

public class RepairServer extends NanoHTTPD {
    public final Map<String, byte[]> objects = new HashMap<>();
    public final Map<String, RepairTask> tasks = new HashMap<>();
    private final AtomicInteger lastId = new AtomicInteger(5000);

    public static class RepairTask {
        public String id;
        public String type;
        public String fileKey;
        public String sampleKey = "";
        public int progress;
        public int status;
    }

    public RepairServer() {
        this(0);
    }

    public RepairServer(int port) {
        super("127.0.0.1", port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        try {
            String uri = session.getUri();
            if (uri.startsWith("/oss/")) {
                String key = uri.substring("/oss/".length());
                if (session.getMethod() == Method.PUT) {
                    Map<String, String> files = new HashMap<>();
                    session.parseBody(files);
                    String tmp = files.get("content");
                    // an empty body leaves no temporary file behind
                    boolean hasBody = tmp != null && Files.isRegularFile(Paths.get(tmp));
                    objects.put(key, hasBody ? Files.readAllBytes(Paths.get(tmp)) : new byte[0]);
                    return json(Response.Status.OK, new JSONObject().put("key", key));
                }
                byte[] bytes = objects.get(key);
                if (bytes == null) return error(Response.Status.NOT_FOUND, "no such object");
                return newFixedLengthResponse(Response.Status.OK, "application/octet-stream",
                        new ByteArrayInputStream(bytes), bytes.length);
            }
            switch (uri) {
                case "/repair/create":
                    return create(session);
                case "/repair/progress":
                    return progress(session.getParms().get("task_id"));
                case "/repair/result":
                    return result(session.getParms().get("task_id"));
                default:
                    return error(Response.Status.NOT_FOUND, "unknown call " + uri);
            }
        } catch (IOException | ResponseException | JSONException e) {
            return error(Response.Status.BAD_REQUEST, String.valueOf(e.getMessage()));
        }
    }

    /** A storage key from a key or from a url of this server. */
    private static String keyOf(String path) {
        int at = path.indexOf("/oss/");
        return at >= 0 ? path.substring(at + "/oss/".length()) : path;
    }

    private Response create(IHTTPSession session) throws IOException, ResponseException, JSONException {
        Map<String, String> files = new HashMap<>();
        session.parseBody(files);
        JSONObject body = new JSONObject(files.get("postData"));
        String fileKey = keyOf(body.getString("file"));
        if (!objects.containsKey(fileKey)) return error(Response.Status.NOT_FOUND, "file not uploaded");
        RepairTask task;
        if (body.has("task_id")) {
            // advanced repair: the same task runs again with a sample
            task = tasks.get(body.getString("task_id"));
            if (task == null) return error(Response.Status.NOT_FOUND, "no such task");
            String sampleKey = keyOf(body.optString("sample"));
            if (!objects.containsKey(sampleKey)) return error(Response.Status.NOT_FOUND, "sample not uploaded");
            task.sampleKey = sampleKey;
        } else {
            task = new RepairTask();
            task.id = String.valueOf(lastId.incrementAndGet());
            task.type = body.optString("type", "0");
            task.fileKey = fileKey;
            tasks.put(task.id, task);
        }
        task.progress = 0;
        task.status = 0;
        return json(Response.Status.OK, new JSONObject().put("task_id", task.id));
    }

    private Response progress(String taskId) throws JSONException {
        RepairTask task = tasks.get(taskId);
        if (task == null) return error(Response.Status.NOT_FOUND, "no such task");
        if (task.status == 0) {
            task.progress = Math.min(100, task.progress + 50);
            if (task.progress == 100) {
                task.status = objects.get(task.fileKey).length == 0 ? 2 : 1;
            }
        }
        JSONObject reply = new JSONObject().put("status", task.status).put("progress", task.progress);
        if (task.status == 2) reply.put("message", "nothing to repair in an empty file");
        return json(Response.Status.OK, reply);
    }

    private Response result(String taskId) throws JSONException {
        RepairTask task = tasks.get(taskId);
        if (task == null) return error(Response.Status.NOT_FOUND, "no such task");
        if (task.status != 1) return error(Response.Status.CONFLICT, "task not repaired");
        String name = task.fileKey.substring(task.fileKey.lastIndexOf('/') + 1);
        String repairedKey = "repaired/" + task.id + "/" + name;
        objects.put(repairedKey, objects.get(task.fileKey));
        String url = baseUrl() + "oss/" + repairedKey;
        JSONObject reply = new JSONObject()
                .put("short_path", url)
                .put("repaired_path", url)
                .put("cover", url)
                .put("photos", "1".equals(task.type) ? new JSONArray().put(url) : new JSONArray());
        return json(Response.Status.OK, reply);
    }

    private static Response json(Response.Status status, JSONObject body) {
        return newFixedLengthResponse(status, "application/json", body.toString());
    }

    private static Response error(Response.Status status, String message) {
        return newFixedLengthResponse(status, "application/json",
                "{\"message\":" + JSONObject.quote(message) + "}");
    }

    /** Runs the stand-in on a fixed port for a run of the app: java repairserver.RepairServer 18765 */
    public static void main(String[] args) throws IOException, InterruptedException {
        RepairServer server = new RepairServer(args.length > 0 ? Integer.parseInt(args[0]) : 18765);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("repair stand-in at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
