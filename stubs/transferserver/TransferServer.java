/*
 * Stand-in for the maker's file-transfer service (the server behind share links, transfer keys and
 * the status of a transfer), which can't be had here. It runs on this machine; the app reaches it
 * when the "transfer.server" setting holds its address. It keeps tasks in memory and answers the
 * calls the app's client makes: transfer/create, transfer/get-info, transfer/set-status and
 * transfer/get-status, in the same JSON shape ({"code":200,"data":...}), and keeps the files of a
 * transfer as its object storage does: PUT and GET under "storage/" and the object's key. A share
 * link made with a signed-in user's token is reported to the account stand-in, which keeps that
 * user's link list; the owner's deleting it there drops the transfer here. A transfer's key is
 * readied with key/ready (the address the files are reached at), and key/get-status and
 * key/set-status read and move the transfer's status under that key.
 */
package transferserver;

import android.util.Base64;

import account.AccountServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import fi.iki.elonen.NanoHTTPD;

public class TransferServer extends NanoHTTPD {
    /**
     * Concurrent (it takes no null key): the account stand-in drops a deleted link's task from its
     * own thread and under its own lock.
     */
    public final Map<String, TransferTask> tasks = new ConcurrentHashMap<>();
    /** The storage's objects by key. */
    public final Map<String, byte[]> objects = new HashMap<>();
    public final AtomicInteger requestCount = new AtomicInteger();
    private final AtomicInteger lastId = new AtomicInteger(1000);

    public static class TransferTask {
        public String id;
        public String transferType;
        public String fileList;
        public String uploadClientName;
        public String filesMark;
        public String objectPrefix;
        public String linkCode;
        /** The six digits a receiver types in. */
        public String transferKey;
        /** Where the files are reached, once the key is readied. */
        public String hostUrl;
        public long expire;
        /** 0 until someone reports on the transfer. */
        public int status;
        public double progress;
        public String receiveClientName;
        public final Map<String, Integer> fileStatus = new LinkedHashMap<>();
    }

    public TransferServer() {
        super("127.0.0.1", 0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    /** A task as transfer/create makes it, for a run that starts from an existing transfer. */
    public synchronized TransferTask createTask(String transferType, String fileList) {
        TransferTask task = new TransferTask();
        task.id = String.valueOf(lastId.incrementAndGet());
        task.transferType = transferType;
        task.fileList = fileList;
        task.objectPrefix = "transfer/" + task.id;
        task.linkCode = Integer.toString(Integer.parseInt(task.id) * 7919, 36).toUpperCase();
        // a different six digits for each task: 7919 and 900000 share no factor
        task.transferKey = String.valueOf(100000 + (int) (Long.parseLong(task.id) * 7919 % 900000));
        task.expire = System.currentTimeMillis() / 1000 + 600;
        tasks.put(task.id, task);
        return task;
    }

    @Override
    public Response serve(IHTTPSession session) {
        requestCount.incrementAndGet();
        String uri = session.getUri().replaceFirst("^/+", "");
        if (uri.startsWith("storage/")) {
            return storage(session, uri.substring("storage/".length()));
        }
        Map<String, String> params = new HashMap<>();
        try {
            session.parseBody(new HashMap<>());
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                params.put(e.getKey(), e.getValue().get(0));
            }
            String path = session.getUri().replaceFirst("^/+", "");
            JSONObject answer;
            synchronized (this) {
                answer = answer(path, params);
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", answer.toString());
        } catch (IOException | ResponseException | JSONException | IllegalArgumentException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json",
                    "{\"code\":400,\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private Response storage(IHTTPSession session, String key) {
        try {
            if (session.getMethod() == Method.PUT) {
                long length = Long.parseLong(session.getHeaders().get("content-length"));
                byte[] body = new byte[(int) length];
                int read = 0;
                while (read < length) {
                    int n = session.getInputStream().read(body, read, (int) length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                synchronized (this) {
                    objects.put(key, body);
                }
                return newFixedLengthResponse(Response.Status.OK, "application/json", "{\"code\":200}");
            }
            byte[] body;
            synchronized (this) {
                body = objects.get(key);
            }
            if (body == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", "{\"code\":404}");
            }
            return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new java.io.ByteArrayInputStream(body), body.length);
        } catch (IOException | RuntimeException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json", "{\"code\":400}");
        }
    }

    private JSONObject answer(String path, Map<String, String> params) throws JSONException {
        switch (path) {
            case "transfer/create": {
                TransferTask task = createTask(params.get("transfer_type"), decode(params.get("file_list")));
                task.uploadClientName = params.get("upload_client_name");
                task.filesMark = params.get("files_mark");
                if ("2".equals(task.transferType)) {
                    // a share link joins the signed-in sender's links at the account stand-in
                    AccountServer.linkCreated(params.get("access_token"), task.id, task.objectPrefix,
                            baseUrl() + "link/" + task.linkCode, task.fileList, task.uploadClientName, task.filesMark,
                            () -> tasks.remove(task.id));
                }
                return ok(new JSONObject().put("id", Integer.parseInt(task.id))
                        .put("object_prefix", task.objectPrefix).put("link_code", task.linkCode)
                        .put("transfer_key", task.transferKey).put("transfer_link", baseUrl() + "link/" + task.linkCode)
                        .put("expire", task.expire));
            }
            case "transfer/get-info": {
                TransferTask task = find(params);
                if (task == null) {
                    return notFound();
                }
                JSONObject list = task.fileList == null ? new JSONObject() : new JSONObject(task.fileList);
                return ok(new JSONObject().put("id", Integer.parseInt(task.id)).put("object_prefix", task.objectPrefix)
                        .put("link_code", task.linkCode).put("transfer_type", task.transferType)
                        .put("files", list.optJSONArray("files") == null ? new JSONArray() : list.getJSONArray("files"))
                        .put("total_size", list.optLong("total_size"))
                        .put("upload_client_name", task.uploadClientName).put("files_mark", task.filesMark)
                        .put("host_url", task.hostUrl).put("status", task.status));
            }
            case "transfer/set-status": {
                TransferTask task = find(params);
                if (task == null) {
                    return notFound();
                }
                if (params.containsKey("files_status")) {
                    JSONArray files = new JSONArray(decode(params.get("files_status")));
                    for (int i = 0; i < files.length(); i++) {
                        JSONObject file = files.getJSONObject(i);
                        String key = new String(Base64.decode(file.getString("key"), Base64.URL_SAFE), StandardCharsets.UTF_8);
                        task.fileStatus.put(key, file.getInt("status"));
                    }
                } else {
                    task.status = Integer.parseInt(params.get("status"));
                }
                if (params.containsKey("progress")) {
                    task.progress = Double.parseDouble(params.get("progress"));
                }
                if (params.containsKey("receive_client_name")) {
                    task.receiveClientName = params.get("receive_client_name");
                }
                return new JSONObject().put("code", "200");
            }
            case "transfer/get-status": {
                TransferTask task = find(params);
                if (task == null) {
                    return notFound();
                }
                JSONArray files = new JSONArray();
                for (Map.Entry<String, Integer> file : task.fileStatus.entrySet()) {
                    files.put(new JSONObject().put("key", file.getKey()).put("status", file.getValue()));
                }
                return ok(new JSONObject().put("id", Integer.parseInt(task.id)).put("status", task.status)
                        .put("progress", task.progress).put("receive_client_name", task.receiveClientName)
                        .put("files", files));
            }
            case "key/ready": {
                // param is the JSON of the key (the transfer's id) and the address it is ready at
                JSONObject param = new JSONObject(params.get("param"));
                TransferTask task = tasks.get(param.getString("key"));
                if (task == null) {
                    return notFound();
                }
                task.hostUrl = param.getString("ip");
                task.status = 1;
                return new JSONObject().put("code", 200);
            }
            case "key/get-status": {
                TransferTask task = params.get("key") == null ? null : tasks.get(params.get("key"));
                if (task == null) {
                    return notFound();
                }
                return new JSONObject().put("code", 200).put("status", task.status).put("expire", task.expire);
            }
            case "key/set-status": {
                TransferTask task = params.get("key") == null ? null : tasks.get(params.get("key"));
                if (task == null) {
                    return notFound();
                }
                task.status = Integer.parseInt(params.get("status"));
                return new JSONObject().put("code", 200);
            }
            default:
                return new JSONObject().put("code", 404).put("message", "no such call: " + path);
        }
    }

    /** By its id, else by a link code or key, which name the transfer either way. */
    private TransferTask find(Map<String, String> params) {
        TransferTask task = params.get("id") == null ? null : tasks.get(params.get("id"));
        String code = params.containsKey("link_code") ? params.get("link_code") : params.get("transfer_key");
        if (task == null && code != null) {
            for (TransferTask t : tasks.values()) {
                if (t.linkCode.equalsIgnoreCase(code) || t.transferKey.equals(code)) {
                    return t;
                }
            }
        }
        return task;
    }

    private static String decode(String field) {
        return field == null ? null : new String(Base64.decode(field, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** The service stamps its answers with its time, in seconds; a record of the transfer keeps it. */
    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 200).put("timestamp", System.currentTimeMillis() / 1000).put("data", data);
    }

    private static JSONObject notFound() throws JSONException {
        return new JSONObject().put("code", 404).put("msg", "task not found");
    }
}
