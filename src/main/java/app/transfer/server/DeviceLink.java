package app.transfer.server;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cydalin.transfer.DevicesService;
import com.cydalin.transfer.DevicesServiceTask;
import com.cydalin.transfer.bean.DeviceInfo;
import com.cydalin.transfer.bean.DevicePermission;
import com.cydalin.transfer.bean.DevicesInfoTask;
import com.cydalin.transfer.bean.TransferTask;

import task.callback.TaskServiceConnector;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Map;

public class DeviceLink {

    public static DeviceLink INSTANCE = new DeviceLink();

    public Context context;

    public TaskServiceConnector<DevicesServiceTaskHandler> serviceConnector;

    public DevicesServiceTask serviceTask;

    public String notificationListenerClass = "";

    public static boolean isNotificationListenerEnabled(Context context, String className) {
        try {
            String pkgName = context.getPackageName();
            final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            if (flat == null && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                return true;
            }

            if (!TextUtils.isEmpty(flat)) {
                final String[] names = flat.split(":");
                for (int i = 0; i < names.length; i++) {
                    final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                    if (cn != null) {
                        if (TextUtils.equals(pkgName, cn.getPackageName()) && TextUtils.equals(cn.getClassName(), className)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
                    && ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0);
        }

        return Environment.isExternalStorageManager();
    }

    public InetAddress localAddress;
    public InetSocketAddress serverAddress;

    public boolean connectToAddresses(DeviceInfo deviceInfo) {
        if (deviceInfo.IPS == null || deviceInfo.IPS.size() <= 0) {
            return false;
        }
        for (Map.Entry<Integer, Integer> e : deviceInfo.IPS) {
            try {
                byte[] address = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(e.getKey()).array();
                InetAddress inetAddress = InetAddress.getByAddress(address);
                serverAddress = new InetSocketAddress(inetAddress, e.getValue());
                if (tryConnect(serverAddress)) {
                    return true;
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
        return false;
    }


    public boolean connectFromJson(String json) {
        try {
            DeviceInfo deviceInfo = DeviceInfo.fromJson(json);
            return connectToAddresses(deviceInfo);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }


    public boolean announceSelf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.UUID = DevicesServiceTask.serverInfo.UUID;
                deviceInfo.Name = DevicesServiceTask.serverInfo.Name;
                if (localAddress != null) {
                    int addrIp = ByteBuffer.wrap(localAddress.getAddress()).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    deviceInfo.IPS.add(new AbstractMap.SimpleEntry<Integer, Integer>(addrIp, 5376));
                }
                deviceInfo.Permission.put(DevicePermission.Storage, hasStoragePermission(context));
                deviceInfo.Permission.put(DevicePermission.Notify, isNotificationListenerEnabled(context, notificationListenerClass));
                DevicesInfoTask task = new DevicesInfoTask(deviceInfo);
                sendTask(task);
            }
        }).start();

        return true;
    }

    public boolean sendTask(TransferTask task) {
        if (this.serviceTask == null) {
            return false;
        }
        return this.serviceTask.sendMessage(task.toJson());
    }


    public void start4(Context ctx) {
        DevicesServiceTask.context = ctx;
        this.serviceTask = new DevicesServiceTask(new DevicesServiceTaskHandler(), DevicesServiceTask.class);
        this.serviceConnector = new TaskServiceConnector<DevicesServiceTaskHandler>(this.serviceTask);
        this.serviceConnector.setAutoRebind(true);
        this.serviceConnector.bindService(ctx, DevicesService.class);
        this.serviceConnector.startTask();
    }


    public boolean init(Context ctx) {
        context = ctx.getApplicationContext();

        start4(context);

        return true;
    }

    public final boolean tryConnect(InetSocketAddress serverAddr) {
        boolean success = false;
        try {
            Socket s = new Socket();
            s.setSoTimeout(10000);
            s.connect(serverAddr, 10000);
            if (s.isConnected()) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.UUID = DevicesServiceTask.serverInfo.UUID;
                deviceInfo.Name = DevicesServiceTask.serverInfo.Name;
                localAddress = s.getLocalAddress();
                int addrIp = ByteBuffer.wrap(localAddress.getAddress()).order(ByteOrder.LITTLE_ENDIAN).getInt();
                deviceInfo.IPS.add(new AbstractMap.SimpleEntry<Integer, Integer>(addrIp, 5376));
                deviceInfo.Permission.put(DevicePermission.Storage, hasStoragePermission(context));
                deviceInfo.Permission.put(DevicePermission.Notify, isNotificationListenerEnabled(context, notificationListenerClass));


                String payload = deviceInfo.toString();
                byte[] content = payload.getBytes(StandardCharsets.UTF_8);
                byte[] packetLen = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(content.length).array();
                s.getOutputStream().write(packetLen);
                s.getOutputStream().write(content);
                s.getOutputStream().flush();
                try {
                    s.getInputStream().read();
                    s.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                success = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return success;
    }

    public DeviceInfo buildDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.UUID = DevicesServiceTask.serverInfo.UUID;
        deviceInfo.Name = DevicesServiceTask.serverInfo.Name;
        InetAddress localAddress = this.localAddress;
        int addrIp = 0;
        if (localAddress != null) {
            addrIp = ByteBuffer.wrap(localAddress.getAddress()).order(ByteOrder.LITTLE_ENDIAN).getInt();
        }
        deviceInfo.IPS.add(new AbstractMap.SimpleEntry<Integer, Integer>(addrIp, 5376));
        deviceInfo.Permission.put(DevicePermission.Storage, hasStoragePermission(context));
        deviceInfo.Permission.put(DevicePermission.Notify, isNotificationListenerEnabled(context, notificationListenerClass));
        return deviceInfo;
    }


    public boolean isReady() {
        if (serviceTask == null) {
            return false;
        }
        return serviceTask.isWebSocketOpen();
    }

    public DeviceLink setNotificationListenerClass(String clsName) {
        this.notificationListenerClass = clsName;
        return this;
    }

    public DeviceLink setListener(ServerEventListener eventListener) {
        DevicesServiceTask.setEventListener(eventListener);
        return this;
    }
}
