/*
 * Finds an su binary and runs shell commands through it, logging root-related analytics events,
 * some of them only once through one-shot flags in AppConfig. findSuPath locates su, and
 * runRootCommand starts it, writes a command, reads its error output and judges success from the
 * exit code and that text. mountSystem chains two such commands to switch /system between writable
 * and read-only. The parsed error text of the last command is left in the shared static
 * rootResult.
 */
package app.boost;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;

import lib.core.app.util.Analytics;
import app.common.log.Logger;

public class RootManager {

    /**
     * The root helpers are static; the command dispatcher keeps an instance as its connection
     * handler.
     */
    public RootManager(android.content.Context context, Object dispatcher) {
    }

    /**
     * Checks /system/bin/su, then /system/xbin/su, and returns the first that exists, or null.
     * Each call that finds one also checks the "have_root_person" and "phone_root_request" flags,
     * which default to true. For each flag still true it logs the matching event and stores false,
     * so each event is logged at most once while the preferences persist.
     */
    public static String findSuPath() {
        String suPath;
        File sufile1 = new File("/system/bin/su");
        if (sufile1.exists()) {
            suPath = sufile1.getAbsolutePath();
            //日志统计
            if (AppConfig.getBooleanFlag("have_root_person")) {
                Analytics.getInstance().logEvent("AdvancedBoost", "root_info", "have_root_person");
                AppConfig.setBooleanValue(false, "have_root_person");
            }
            if (AppConfig.getBooleanFlag("phone_root_request")) {
                Analytics.getInstance().logEvent("AppManager", "phone_root_request", "have_root_person");
                AppConfig.setBooleanValue(false, "phone_root_request");
            }
            return suPath;
        }
        // 第二种检查方式
        File sufile2 = new File("/system/xbin/su");
        if (sufile2.exists()) {
            suPath = sufile2.getAbsolutePath();
            //日志统计
            if (AppConfig.getBooleanFlag("have_root_person")) {
                Analytics.getInstance().logEvent("AdvancedBoost", "root_info", "have_root_person");
                AppConfig.setBooleanValue(false, "have_root_person");
            }
            if (AppConfig.getBooleanFlag("phone_root_request")) {
                Analytics.getInstance().logEvent("AppManager", "phone_root_request", "have_root_person");
                AppConfig.setBooleanValue(false, "phone_root_request");
            }
            return suPath;
        }
        return null;
    }

    /**
     * True when findSuPath finds an su binary.
     */
    public static boolean isSuExists() {
        return findSuPath() != null;
    }

    /**
     * With readOnly false, remounts /system writable and then runs chmod 777; a failed remount
     * returns at once and skips the chmod. With readOnly true, runs chmod 755 and then remounts
     * read-only, running both even if the first fails. The result is the success of the last
     * command run. findSuPath is called per command and may return null, which runRootCommand
     * receives as is.
     */
    public static boolean mountSystem(boolean readOnly) {
        boolean success = false;

        if (!readOnly) {
            // 以读写方式打开/system
            success = runRootCommand(findSuPath(), "mount -o remount,rw /dev/block/mmcblk0p25 /system");
            if (!success) {
                Logger.error("rootMgr:mountSystem remount rw failed.");
                return success;
            }
            // 并赋予777权限
            success = runRootCommand(findSuPath(), "chmod 777 /system");
            if (!success) {
                Logger.error("rootMgr:mountSystem chmod 777 failed.");
            }
        } else {
            // 设置/system权限为755
            success = runRootCommand(findSuPath(), "chmod 755 /system");
            if (!success) {
                Logger.error("rootMgr:mountSystem chmod 755 failed.");
            }
            // 再以只读方式打开/system文件夹
            success = runRootCommand(findSuPath(), "mount -o remount,ro /dev/block/mmcblk0p25 /system");
            if (!success) {
                Logger.error("rootMgr:mountSystem remount ro failed.");
            }
        }

        return success;
    }

    /**
     * Holds the parsed error text of the most recent runRootCommand call. It is overwritten on
     * every call and, being static, all callers see the same value.
     */
    public static String rootResult = "";

    public static boolean runRootCommand(String su, String command) {
        Process process = null;
        DataOutputStream os = null;
        boolean success = false;
        Logger.debug("rootMgr:runRootCommand, su: " + su + " Command: " + command);
        try {
            // Starts su and feeds it a script on stdin: an LD_LIBRARY_PATH export, the command,
            // then exit, so the shell ends and its error stream reaches end of stream.
            process = Runtime.getRuntime().exec(su);
            os = new DataOutputStream(process.getOutputStream());
            // export LD_LIBRARY_PATH
            String exportCmd = "export LD_LIBRARY_PATH=$LD_LIBRARY_PATH:/vendor/lib:/system/lib\n";
            os.writeBytes(exportCmd);
            os.write(command.getBytes());
            os.writeBytes("\n");
            os.writeBytes("exit\n");
            os.flush();
            //获得返回信息
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            InputStream in = process.getErrorStream();
            int b;
            // Reads stderr until the shell closes it, which happens once exit has run.
            while ((b = in.read()) != -1) {
                baos.write(b);
            }
            byte[] result = baos.toByteArray();
            parseRootResult(new String(result));
            String values = new String(result);
            int exitValue = process.waitFor();

            // Success rules: exit 0 with no "Operation not permitted" in stderr succeeds, while
            // exit 0 with that text fails. A non-zero exit succeeds only when stderr is empty or
            // equals "Success" after trimming, ignoring case. Example: exit 1 with "Permission
            // denied" fails, and exit 1 with empty stderr succeeds. Every success logs "get_root",
            // and "get_root_person" is logged once.
            if (exitValue != 0 || values.contains("Operation not permitted")) {
                if ((exitValue == 0) || (!values.trim().equalsIgnoreCase("Success")) &&
                        !TextUtils.isEmpty(values)) {
                    success = false;
                } else {
                    //日志统计允许ROOT
                    Analytics.getInstance().logEvent("AdvancedBoost", "root_info", "get_root");
                    if (AppConfig.getBooleanFlag("get_root_person")) {
                        Analytics.getInstance().logEvent("AdvancedBoost", "root_info", "get_root_person");
                        AppConfig.setBooleanValue(false, "get_root_person");
                    }
                    success = true;
                }
            } else {
                //日志统计
                Analytics.getInstance().logEvent("AdvancedBoost", "root_info", "get_root");
                if (AppConfig.getBooleanFlag("get_root_person")) {
                    Analytics.getInstance().logEvent("AdvancedBoost", "root_info", "get_root_person");
                    AppConfig.setBooleanValue(false, "get_root_person");
                }
                success = true;
            }
        } catch (Exception e) {
            Logger.error("rootMgr:runRootCommand, " + command + " Exception: " + e.toString());
            success = false;
        } finally {
            // Runs on every path, including after an exception, and closes the streams and
            // destroys the process.
            try {
                if (os != null) {
                    os.close();
                }
                if (process != null) {
                    process.getInputStream().close();
                    process.getErrorStream().close();
                    process.destroy();
                }
            } catch (Exception e) {
                // a failed close does not change the result
            }
        }
        // Any failure, including an exception, logs "refuse_root" every time, and logs the
        // refuse_root_person and no_root_person events once each through their one-shot flags.
        if (!success) {
            //日志统计
            Analytics.getInstance().logEvent("AdvancedBoost", "root_info", "refuse_root");
            if (AppConfig.getBooleanFlag("refuse_root_person")) {
                Analytics.getInstance().logEvent("AdvancedBoost", "root_info", "refuse_root_person");
                AppConfig.setBooleanValue(false, "refuse_root_person");
            }
            if (AppConfig.getBooleanFlag("no_root_person")) {
                Analytics.getInstance().logEvent("AppManager", "phone_root_request", "no_root_person");
                AppConfig.setBooleanValue(false, "no_root_person");
            }
        }
        return success;
    }

    /**
     * Resets rootResult, then sets it to "Failure" if that word appears. Text between the first
     * '[' and the first ']' then replaces it, so "Failure [X]" gives "X". With no brackets both
     * indexes are -1 and the method returns. A '[' with no ']', or a ']' before it, also returns.
     */
    public static void parseRootResult(String result) {
        rootResult = "";
        if (result == null) {
            return;
        }
        if (result.contains("Failure")) {
            rootResult = "Failure";
        }
        int start = result.indexOf("[");
        int end = result.indexOf("]");
        if (end <= start) {
            return;
        }
        rootResult = result.substring(start + 1, end);
    }
}
