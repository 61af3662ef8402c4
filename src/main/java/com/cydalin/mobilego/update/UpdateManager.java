/*
 * Decides which UpdateChecker the app uses. Policy and WS release data come from a remote XML
 * file; they are checked for completeness and cached as "@"-joined strings in private preferences
 * together with the fetch time. loadMainConfig reads the cache back, and createChecker turns it
 * into a concrete checker based on channel, device country and SDK level. Two volatile flags
 * coordinate callers: while checkForUpdates runs, getUpdateChecker hands out a NoUpdateChecker,
 * and while a startUpdateCheck thread downloads, it hands out an UpdatingChecker. shouldShowUpdate
 * limits prompts to the configured interval in days.
 */
package com.cydalin.mobilego.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UpdateManager {
    private static volatile boolean checkingUpdate;
    private static volatile boolean updateRunning;

    private static String getStoredValue(Context context, String itemKey) {
        SharedPreferences prefs = context.getSharedPreferences("com.cydalin.update.manager", Context.MODE_PRIVATE);
        String mainConfig = prefs.getString(itemKey, "");
        return mainConfig;
    }

    /**
     * Looks for a tag named after the device language in upper case, e.g. "ZH" for Chinese,
     * falling back to "EN"; returns the text of the first match, or null when neither the tag nor
     * its text is present.
     */
    private static String getLocalizedText(final Context context, Element element) {
        String currentLanguage = context.getResources().getConfiguration().locale.getLanguage();
        String langUpper = currentLanguage.toUpperCase();
        NodeList localizedNodes = element.getElementsByTagName(langUpper);
        if (localizedNodes.getLength() == 0) {
            localizedNodes = element.getElementsByTagName("EN");
        }
        Element localized = (Element) localizedNodes.item(0);
        if (localized != null && localized.getFirstChild() != null) {
            return localized.getFirstChild().getNodeValue();
        } else {
            return null;
        }
    }

    private static String getElementText(Element dom, String firstTag) {
        // getElementsByTagName searches all descendants, so the first matching element anywhere
        // under dom is used, not only a direct child.
        Element firstNode = (Element) dom.getElementsByTagName(firstTag).item(0);
        if (firstNode != null && firstNode.getFirstChild() != null) {
            return firstNode.getFirstChild().getNodeValue();
        } else {
            return null;
        }
    }

    public static void checkForUpdates(Activity activity) {
        // Set for the whole run so that concurrent getUpdateChecker calls get a NoUpdateChecker
        // instead of a second checker.
        checkingUpdate = true;
        int networkType = getNetworkType(activity);
        if (isWifiOrMobile(networkType)) {
            if (isConfigStale(activity)) {
                fetchRemoteConfig(activity);
            }

            MainConfig config = loadMainConfig(activity);
            if (config != null) {
                UpdateChecker checker = createChecker(activity, config);
                if (checker != null) {
                    // wifi only
                    if (networkType == 1) {
                        checker.showUpdateDialog(activity);
                    }
                }
            }
        }
        checkingUpdate = false;
    }

    public static void startUpdateCheck(final Context context, final UpdateChecker checker) {
        // Set before the thread starts so that getUpdateChecker returns an UpdatingChecker from
        // this moment until startDownload returns.
        updateRunning = true;
        new Thread() {
            @Override
            public void run() {
                checker.startDownload(context);
                updateRunning = false;
            }
        }.start();
    }

    private static void saveConfigs(Context context, MainConfig mainConfig, WsConfig wsConfig) {
        SharedPreferences prefs = context.getSharedPreferences("com.cydalin.update.manager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("CONFIG_UPDATE_TIME", System.currentTimeMillis());
        editor.putString("MAIN_CONFIG", mainConfig.toString());
        editor.putString("WS_CONFIG", wsConfig.toString());
        editor.commit();
    }

    private static boolean isWifiOrMobile(int networkType) {
        return networkType == 1 ||
                networkType == 2;
    }

    // 1 week
    private static boolean isConfigStale(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.cydalin.update.manager", Context.MODE_PRIVATE);
        long lastUpdateTime = prefs.getLong("CONFIG_UPDATE_TIME", 0);
        long currentTime = System.currentTimeMillis();
        // One week is 604,800,000 ms; a missing timestamp (0) always counts as stale, which forces
        // the first fetch.
        return lastUpdateTime == 0 || (currentTime-lastUpdateTime) >= (60*60*24*7*1000);
    }

    /**
     * Blocked when the device SDK is below the configured minimum, or when the country list
     * contains neither the device country nor "ALL"; matching is by substring, so "CN,US" admits
     * "US". A non-numeric sdk makes Integer.valueOf throw NumberFormatException.
     */
    private static boolean isUpdateBlocked(Context context, MainConfig config) {
        String currentCountry = context.getResources().getConfiguration().locale.getCountry();
        String upperCountry = currentCountry.toUpperCase();
        int configSdk = Integer.valueOf(config.sdk);
        return Build.VERSION.SDK_INT < configSdk || (!config.country.contains(upperCountry) && !config.country.contains("ALL"));
    }

    /**
     * A null config yields an ErrorUpdateChecker; a blocked config, an unknown channel, or a WS
     * channel without complete cached WS data yields a NoUpdateChecker.
     */
    private static UpdateChecker createChecker(Context context, MainConfig mainConfig) {
        if (mainConfig == null) {
            return new ErrorUpdateChecker();
        }

        if (isUpdateBlocked(context, mainConfig)) {
            return new NoUpdateChecker();
        }

        UpdateChecker checker = new NoUpdateChecker();
        if (mainConfig.channel.equals("WS")) {
            WsConfig wsConfig = new WsConfig();
            wsConfig.parseConfig(getStoredValue(context, "WS_CONFIG"));
            if (wsConfig.isComplete()) {
                checker = new WsUpdateChecker(wsConfig);
            }
        } else if (mainConfig.channel.equals("FIR")) {
            checker = new FirUpdateChecker();
        }
        return checker;
    }

    public static boolean shouldShowUpdate(Context context) {
        MainConfig mainConfig = loadMainConfig(context);
        if (mainConfig != null) {
            SharedPreferences prefs = context.getSharedPreferences("com.cydalin.update.manager", Context.MODE_PRIVATE);
            long interval = Long.valueOf(mainConfig.interval);
            long lastShowTime = prefs.getLong("SHOW_UPDATE_TIME", 0);
            long currentTime = System.currentTimeMillis();
            // The interval is in days and the arithmetic is done in long, e.g. "3" gives
            // 259,200,000 ms; the show time is recorded only when an update is actually available,
            // so a negative check does not restart the wait.
            if (currentTime - lastShowTime >= (interval * 60 * 60 * 24 *1000)) {
                UpdateChecker updateChecker = createChecker(context, mainConfig);
                if (updateChecker.hasUpdate(context)) {
                    prefs.edit().putLong("SHOW_UPDATE_TIME", currentTime).commit();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * @return  0: none, 1: wifi, 2: mobile
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info == null) return 0;

        // Wi-Fi maps to 1; mobile maps to 2 only when the network reports non-empty extra info,
        // otherwise it falls through to 0, as does every other type.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                if (!TextUtils.isEmpty(info.getExtraInfo())) {
                    return 2;
                }
        }
        return 0;
    }

    /**
     * Returns null unless all four policy fields parsed from the cache are non-empty, so callers
     * can treat null as no usable config.
     */
    private static MainConfig loadMainConfig(Context context) {
        MainConfig config = new MainConfig();
        String mainConfig = getStoredValue(context, "MAIN_CONFIG");
        config.parseConfig(mainConfig);
        if (config.isComplete()) {
            return config;
        } else {
            return null;
        }
    }

    public static void openApkInstaller(Context context) {
        String apkPath = UpdateChecker.getApkPath(context);
        File file = new File(apkPath);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Hands the stored APK to the system installer through a plain file URI; nothing
            // happens if the file is missing.
            intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * Returns true only after both configs were complete and saved; a network or parse failure, or
     * any missing field, leaves the previous cache and timestamp untouched and returns false.
     */
    private static boolean fetchRemoteConfig(Context context) {
        InputStream xmlInput = null;
        try {
            URL url = new URL("https://updates.example/002/152/MGUpdate.xml");
            xmlInput = url.openStream();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // reject DOCTYPE declarations to block external entities
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // feature not supported by this parser
            }
            DocumentBuilder builder = factory.newDocumentBuilder();

            Document domDoc = builder.parse(xmlInput);
            Element rootDom = domDoc.getDocumentElement();
            if (rootDom == null) return false;

            // UpateInterval：用户获取更新时间间隔（天），Channel：FIR，WS，Country：更新地区，SDK：最小支持系统版本，Version：App最新版本
            final String interval = getElementText(rootDom, "UpateInterval");
            final String channel = getElementText(rootDom, "Channel");
            final String country = getElementText(rootDom, "Country");
            final String sdk = getElementText(rootDom, "SDK");
            MainConfig mainConfig = new MainConfig(interval, channel, country, sdk);
            Log.i("test",mainConfig.toString());

            final String version = getElementText(rootDom, "Version");
            final String whatNew = getLocalizedText(context, rootDom);
            final String url_ = getElementText(rootDom, "Url");
            final String md5 = getElementText(rootDom, "Md5");
            WsConfig wsConfig = new WsConfig(version, whatNew, url_, md5);
            Log.i("test",wsConfig.toString());

            // Both configs are saved together, so the cache does not mix policy from one fetch
            // with release data from another.
            if (mainConfig.isComplete() && wsConfig.isComplete()) {
                saveConfigs(context, mainConfig, wsConfig);
            } else {
                return false;
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (xmlInput != null) {
                try {
                    xmlInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public static UpdateChecker getUpdateChecker(Context context) {
        // The order matters: an ongoing check wins over an ongoing download, and both return
        // before any network access.
        if (checkingUpdate) return new NoUpdateChecker();
        if (updateRunning) return new UpdatingChecker();

        MainConfig mainConfig = loadMainConfig(context);
        // A fetch happens only when nothing usable is cached or the channel is WS, whose release
        // data can change; if the fetch fails, the cached config, possibly null, is used as it is.
        if ((mainConfig == null || mainConfig.channel.equals("WS"))
                && fetchRemoteConfig(context)) {
            mainConfig = loadMainConfig(context);
        }
        return createChecker(context, mainConfig);
    }
}
