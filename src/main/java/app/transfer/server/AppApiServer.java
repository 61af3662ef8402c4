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

public class AppApiServer extends l.d.c.a {

    public static Context context;

    public AppApiServer(Context ctx, int port) {
        super(port);
        context = ctx;
        v();
    }

    @Override
    public void v() {
        super.v();
        w("/", RootHandler.class);
        w("/DeviceInfo", DeviceInfoHandler.class);
        w("/Action", ActionHandler.class);
        w("/GetAppInfo", AppInfoHandler.class);
        w("/GetAppList", AppListHandler.class);
        w("/GetAppIcon", AppIconHandler.class);
    }

    public static class RootHandler extends l.d.c.a.c_2 {
        @Override
        public l.d.b.a.h.c_2 d(l.d.c.a.j_2 session, Map<String, String> urlParameters, l.d.b.a.c_2 session2) {
            String body = taskJson(urlParameters, session2);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(body.getBytes());
            int packetLen = body.getBytes().length;
            return l.d.b.a.h.c_2.k0(g(), f(), inputStream, packetLen);
        }

        @Override
        public l.d.b.a.h.b_2 g() {
            return l.d.b.a.h.d_2.OK;
        }

        public String taskJson(Map<String, String> uriResource, l.d.b.a.c_2 session) {
            return DevicesServiceTask.serverInfo.toString();
        }

        @Override
        public String f() {
            return "application/json";
        }

        @Override
        public String h() {
            return "not implemented";
        }
    }

    public static class DeviceInfoHandler extends l.d.c.a.c_2 {


        @Override
        public l.d.b.a.h.c_2 d(l.d.c.a.j_2 session, Map<String, String> urlParameters, l.d.b.a.c_2 session2) {
            String body = deviceInfoJson(urlParameters, session2);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(body.getBytes());
            int packetLen = body.getBytes().length;
            return l.d.b.a.h.c_2.k0(g(), f(), inputStream, packetLen);
        }

        @Override
        public l.d.b.a.h.b_2 g() {
            return l.d.b.a.h.d_2.OK;
        }

        public String deviceInfoJson(Map<String, String> uriResource, l.d.b.a.c_2 session) {
            return DeviceLink.INSTANCE.buildDeviceInfo().toString();
        }

        @Override
        public String f() {
            return "application/json";
        }

        @Override
        public String h() {
            return "not implemented";
        }
    }

    public static class ActionHandler extends l.d.c.a.c_2 {
        public l.d.b.a.h.b_2 status = l.d.b.a.h.d_2.OK;

        @Override
        public l.d.b.a.h.c_2 d(l.d.c.a.j_2 session, Map<String, String> urlParameters, l.d.b.a.c_2 session2) {
            String body = sendAction(urlParameters, session2);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(body.getBytes());
            int packetLen = body.getBytes().length;
            return l.d.b.a.h.c_2.k0(g(), f(), inputStream, packetLen);
        }


        @Override
        public l.d.b.a.h.b_2 g() {
            return status;
        }

        public String sendAction(Map<String, String> uriResource, l.d.b.a.c_2 session) {

            try {
                Map<String, List<String>> params = session.d();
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
                status = l.d.b.a.h.d_2.INTERNAL_ERROR;
                return new Gson().toJson(new TransferErrorInfo(e));
            }

        }

        @Override
        public String f() {
            return "application/json";
        }

        @Override
        public String h() {
            return "not implemented";
        }

    }

    public static class AppInfoHandler extends l.d.c.a.c_2 {

        public l.d.b.a.h.b_2 status = l.d.b.a.h.d_2.OK;

        @Override
        public l.d.b.a.h.c_2 d(l.d.c.a.j_2 session, Map<String, String> urlParameters, l.d.b.a.c_2 session2) {
            String body = appInfoJson(urlParameters, session2);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(body.getBytes());
            int packetLen = body.getBytes().length;
            return l.d.b.a.h.c_2.k0(g(), f(), inputStream, packetLen);
        }

        @Override
        public l.d.b.a.h.b_2 g() {
            return status;
        }

        public String appInfoJson(Map<String, String> uriResource, l.d.b.a.c_2 session) {
            try {
                Map<String, List<String>> hashMap = session.d();
                List<String> client_id_buf = hashMap.remove("package_name");
                String package_name = client_id_buf.get(0);
                if (TextUtils.isEmpty(package_name)) {
                    status = l.d.b.a.h.d_2.INTERNAL_ERROR;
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
                    status = l.d.b.a.h.d_2.INTERNAL_ERROR;
                    return new Gson().toJson(new TransferErrorInfo(e));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                status = l.d.b.a.h.d_2.INTERNAL_ERROR;
                return new Gson().toJson(new TransferErrorInfo(e));
            }
        }


        @Override
        public String f() {
            return "application/json";
        }

        @Override
        public String h() {
            return "not implemented";
        }
    }

    /**
     * /GetAppIcon
     */
    public static class AppIconHandler extends l.d.c.a.c_2 {
        public l.d.b.a.h.b_2 status = l.d.b.a.h.d_2.OK;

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
        public l.d.b.a.h.c_2 d(l.d.c.a.j_2 session, Map<String, String> urlParameters, l.d.b.a.c_2 session2) {
            try {
                Map<String, List<String>> hashMap = session2.d();
                List<String> client_id_buf = hashMap.remove("package_name");
                String package_name = client_id_buf.get(0);
                if (TextUtils.isEmpty(package_name)) {
                    status = l.d.b.a.h.d_2.INTERNAL_ERROR;
                    return l.d.b.a.h.c_2.n0(g(), f(), new Gson().toJson(new TransferErrorInfo("package_name can't null!")));
                }
                PackageManager pm = context.getPackageManager();
                try {
                    Drawable icon = pm.getApplicationIcon(package_name);
                    Bitmap image = drawableToBitmap(icon);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                    byte[] buf = out.toByteArray();
                    return l.d.b.a.h.c_2.o0(g(), "image/jpeg", buf);
                } catch (Throwable e) {
                    status = l.d.b.a.h.d_2.INTERNAL_ERROR;
                    return l.d.b.a.h.c_2.n0(g(), f(), new Gson().toJson(new TransferErrorInfo(e)));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                status = l.d.b.a.h.d_2.INTERNAL_ERROR;
                return l.d.b.a.h.c_2.n0(g(), f(), new Gson().toJson(new TransferErrorInfo(e)));
            }
        }

        @Override
        public l.d.b.a.h.b_2 g() {
            return status;
        }

        @Override
        public String f() {
            return "application/json";
        }

        @Override
        public String h() {
            return "not implemented";
        }
    }

    /**
     * /GetAppList
     */
    public static class AppListHandler extends l.d.c.a.c_2 {

        public l.d.b.a.h.b_2 status = l.d.b.a.h.d_2.OK;

        @Override
        public l.d.b.a.h.c_2 d(l.d.c.a.j_2 session, Map<String, String> urlParameters, l.d.b.a.c_2 session2) {
            String body = listApps(urlParameters, session2);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(body.getBytes());
            int packetLen = body.getBytes().length;
            return l.d.b.a.h.c_2.k0(g(), f(), inputStream, packetLen);
        }

        @Override
        public l.d.b.a.h.b_2 g() {
            return status;
        }

        public String listApps(Map<String, String> uriResource, l.d.b.a.c_2 session) {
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
                status = l.d.b.a.h.d_2.INTERNAL_ERROR;
                return new Gson().toJson(new TransferErrorInfo(e));
            }
        }

        @Override
        public String f() {
            return "application/json";
        }

        @Override
        public String h() {
            return "not implemented";
        }
    }
}
