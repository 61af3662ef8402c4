package app.transfer.server;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cydalin.transfer.DevicesServiceTask;
import com.cydalin.transfer.bean.TransferErrorInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.router.RouterNanoHTTPD;

public class AppApiServer extends RouterNanoHTTPD {

    public static Context context;

    public AppApiServer(Context ctx, int port) {
        super(port);
        context = ctx;
        addMappings();
    }

    @Override
    public void addMappings() {
        super.addMappings();
        addRoute("/", RootHandler.class);
        addRoute("/DeviceInfo", DeviceInfoHandler.class);
        addRoute("/Action", ActionHandler.class);
        addRoute("/GetAppInfo", AppInfoHandler.class);
        addRoute("/GetAppList", AppListHandler.class);
        addRoute("/GetAppIcon", AppIconHandler.class);
    }

    public static class RootHandler extends RouterNanoHTTPD.DefaultHandler {
        @Override
        public NanoHTTPD.Response get(RouterNanoHTTPD.UriResource session, Map<String, String> urlParameters, NanoHTTPD.IHTTPSession session2) {
            String body = taskJson(urlParameters, session2);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(body.getBytes());
            int packetLen = body.getBytes().length;
            return NanoHTTPD.newFixedLengthResponse(getStatus(), getMimeType(), inputStream, packetLen);
        }

        @Override
        public NanoHTTPD.Response.IStatus getStatus() {
            return NanoHTTPD.Response.Status.OK;
        }

        public String taskJson(Map<String, String> uriResource, NanoHTTPD.IHTTPSession session) {
            return DevicesServiceTask.serverInfo.toString();
        }

        @Override
        public String getMimeType() {
            return "application/json";
        }

        @Override
        public String getText() {
            return "not implemented";
        }
    }

    public static class DeviceInfoHandler extends RouterNanoHTTPD.DefaultHandler {


        @Override
        public NanoHTTPD.Response get(RouterNanoHTTPD.UriResource session, Map<String, String> urlParameters, NanoHTTPD.IHTTPSession session2) {
            String body = deviceInfoJson(urlParameters, session2);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(body.getBytes());
            int packetLen = body.getBytes().length;
            return NanoHTTPD.newFixedLengthResponse(getStatus(), getMimeType(), inputStream, packetLen);
        }

        @Override
        public NanoHTTPD.Response.IStatus getStatus() {
            return NanoHTTPD.Response.Status.OK;
        }

        public String deviceInfoJson(Map<String, String> uriResource, NanoHTTPD.IHTTPSession session) {
            return DeviceLink.INSTANCE.buildDeviceInfo().toString();
        }

        @Override
        public String getMimeType() {
            return "application/json";
        }

        @Override
        public String getText() {
            return "not implemented";
        }
    }

    public static class ActionHandler extends RouterNanoHTTPD.DefaultHandler {
        public NanoHTTPD.Response.IStatus status = NanoHTTPD.Response.Status.OK;

        @Override
        public NanoHTTPD.Response get(RouterNanoHTTPD.UriResource session, Map<String, String> urlParameters, NanoHTTPD.IHTTPSession session2) {
            String body = sendAction(urlParameters, session2);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(body.getBytes());
            int packetLen = body.getBytes().length;
            return NanoHTTPD.newFixedLengthResponse(getStatus(), getMimeType(), inputStream, packetLen);
        }


        @Override
        public NanoHTTPD.Response.IStatus getStatus() {
            return status;
        }

        public String sendAction(Map<String, String> uriResource, NanoHTTPD.IHTTPSession session) {

            try {
                Map<String, List<String>> params = session.getParameters();
                List<String> vlist = params.remove("action");
                Intent intent = new Intent(vlist.get(0));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (Map.Entry<String, List<String>> e : params.entrySet()) {
                    intent.putExtra(e.getKey(), e.getValue().get(0));
                }
                context.startActivity(intent);
                return "ok!";
            } catch (Throwable e) {
                e.printStackTrace();
                status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
                return new Gson().toJson(new TransferErrorInfo(e));
            }

        }

        @Override
        public String getMimeType() {
            return "application/json";
        }

        @Override
        public String getText() {
            return "not implemented";
        }

    }

    public static class AppInfoHandler extends RouterNanoHTTPD.DefaultHandler {

        public NanoHTTPD.Response.IStatus status = NanoHTTPD.Response.Status.OK;

        @Override
        public NanoHTTPD.Response get(RouterNanoHTTPD.UriResource session, Map<String, String> urlParameters, NanoHTTPD.IHTTPSession session2) {
            String body = appInfoJson(urlParameters, session2);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(body.getBytes());
            int packetLen = body.getBytes().length;
            return NanoHTTPD.newFixedLengthResponse(getStatus(), getMimeType(), inputStream, packetLen);
        }

        @Override
        public NanoHTTPD.Response.IStatus getStatus() {
            return status;
        }

        public String appInfoJson(Map<String, String> uriResource, NanoHTTPD.IHTTPSession session) {
            try {
                Map<String, List<String>> hashMap = session.getParameters();
                List<String> client_id_buf = hashMap.remove("package_name");
                String package_name = client_id_buf.get(0);
                if (TextUtils.isEmpty(package_name)) {
                    status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
                    return new Gson().toJson(new TransferErrorInfo("package_name can't null!"));
                }
                PackageManager pm = context.getPackageManager();
                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo(package_name, 0);
                    Gson gson = new Gson();
                    JSONObject appObj = new JSONObject(gson.toJson(appInfo));
                    String appName = (String) (appInfo != null ? pm.getApplicationLabel(appInfo) : "(unknown)");
                    appObj.put("name", appName);
                    return appObj.toString();
                } catch (Throwable e) {
                    status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
                    return new Gson().toJson(new TransferErrorInfo(e));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
                return new Gson().toJson(new TransferErrorInfo(e));
            }
        }


        @Override
        public String getMimeType() {
            return "application/json";
        }

        @Override
        public String getText() {
            return "not implemented";
        }
    }

    /**
     * /GetAppIcon
     */
    public static class AppIconHandler extends RouterNanoHTTPD.DefaultHandler {
        public NanoHTTPD.Response.IStatus status = NanoHTTPD.Response.Status.OK;

        public static Bitmap drawableToBitmap(Drawable drawable) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null) return ((BitmapDrawable) drawable).getBitmap();
            }
            Bitmap bitmap = null;

            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // single color bitmap
            } else {
                bitmap = Bitmap.createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawColor(Color.WHITE);
            drawable.draw(canvas);
            return bitmap;
        }

        @Override
        public NanoHTTPD.Response get(RouterNanoHTTPD.UriResource session, Map<String, String> urlParameters, NanoHTTPD.IHTTPSession session2) {
            try {
                Map<String, List<String>> hashMap = session2.getParameters();
                List<String> client_id_buf = hashMap.remove("package_name");
                String package_name = client_id_buf.get(0);
                if (TextUtils.isEmpty(package_name)) {
                    status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
                    return NanoHTTPD.newFixedLengthResponse(getStatus(), getMimeType(), new Gson().toJson(new TransferErrorInfo("package_name can't null!")));
                }
                PackageManager pm = context.getPackageManager();
                try {
                    Drawable icon = pm.getApplicationIcon(package_name);
                    Bitmap image = drawableToBitmap(icon);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                    byte[] buf = out.toByteArray();
                    return NanoHTTPD.newFixedLengthResponse(getStatus(), "image/jpeg", new ByteArrayInputStream(buf), buf.length);
                } catch (Throwable e) {
                    status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
                    return NanoHTTPD.newFixedLengthResponse(getStatus(), getMimeType(), new Gson().toJson(new TransferErrorInfo(e)));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
                return NanoHTTPD.newFixedLengthResponse(getStatus(), getMimeType(), new Gson().toJson(new TransferErrorInfo(e)));
            }
        }

        @Override
        public NanoHTTPD.Response.IStatus getStatus() {
            return status;
        }

        @Override
        public String getMimeType() {
            return "application/json";
        }

        @Override
        public String getText() {
            return "not implemented";
        }
    }

    /**
     * /GetAppList
     */
    public static class AppListHandler extends RouterNanoHTTPD.DefaultHandler {

        public NanoHTTPD.Response.IStatus status = NanoHTTPD.Response.Status.OK;

        @Override
        public NanoHTTPD.Response get(RouterNanoHTTPD.UriResource session, Map<String, String> urlParameters, NanoHTTPD.IHTTPSession session2) {
            String body = listApps(urlParameters, session2);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(body.getBytes());
            int packetLen = body.getBytes().length;
            return NanoHTTPD.newFixedLengthResponse(getStatus(), getMimeType(), inputStream, packetLen);
        }

        @Override
        public NanoHTTPD.Response.IStatus getStatus() {
            return status;
        }

        public String listApps(Map<String, String> uriResource, NanoHTTPD.IHTTPSession session) {
            try {
                PackageManager pm = context.getPackageManager();
                List<ApplicationInfo> applications = pm.getInstalledApplications(0);
                Gson gson = new Gson();
                List<JSONObject> jobjectList = new ArrayList<>();
                for (ApplicationInfo app : applications) {
                    JSONObject appObj = new JSONObject(gson.toJson(app));
                    String appName = (String) (app != null ? pm.getApplicationLabel(app) : "(unknown)");
                    appObj.put("name", appName);
                    jobjectList.add(appObj);
                }
                return gson.toJson(jobjectList);
            } catch (Throwable e) {
                e.printStackTrace();
                status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
                return new Gson().toJson(new TransferErrorInfo(e));
            }
        }

        @Override
        public String getMimeType() {
            return "application/json";
        }

        @Override
        public String getText() {
            return "not implemented";
        }
    }
}
