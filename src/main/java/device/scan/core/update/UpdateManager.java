/*
 * Coordinates update checks: fetches a remote XML config, stores it in the
 * "com.cydalin.update.manager" preferences, and turns the stored config into an UpdateStrategy.
 * fetchRemoteConfig parses and saves MAIN_CONFIG and WS_CONFIG, and loadMainConfig and
 * createStrategy read them back. getStrategy picks a strategy from the two volatile flags first.
 * checkOnStart and runUpdate set those flags around their work, so getStrategy returns
 * NoUpdateStrategy during a check and UpdatingStrategy during a download.
 */
package device.scan.core.update;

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

import com.cydalin.mobilego.GlobalApp;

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

/**
 * 负责管理更新
 */
public class UpdateManager {

    /**
     * True while checkOnStart runs. getStrategy may read it from other threads, which is why it is
     * volatile.
     */
    public static volatile boolean checking;
    /**
     * True from the moment runUpdate is called until its background thread's startUpdate returns.
     */
    public static volatile boolean updating;

    public static boolean setUpdating(boolean flag) {
        return updating = flag;
    }

    // 1 = wifi, 2 = mobile (see getNetworkType)
    public static boolean isNetworkAvailable(int type) {
        return type == 1 ||
                type == 2;
    }

    /**
     * Maps the active network to 1 for Wi-Fi and 2 for mobile with non-empty extra info. Every
     * other case gives 0, including no active network.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) GlobalApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return 0;
        }

        int type = info.getType();
        if (type == ConnectivityManager.TYPE_MOBILE) {
            return TextUtils.isEmpty(info.getExtraInfo()) ? 0 : 2;
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }

        return 0;
    }

    /**
     * A device is excluded when its API level is below config.sdkVersion, or when countries
     * contains neither the locale's upper-case country nor "ALL". The match is by substring, so
     * countries "US,GB" admits "US". If the country can't be read it stays empty, which every
     * string contains, so only the SDK test applies.
     */
    public static boolean isExcluded(Context context, MainConfig config) {
        String country = "";
        try {
            country = context.getResources().getConfiguration().locale.getCountry().toUpperCase();
        } catch (Exception e) {
        }

        int sdkVersion=Integer.valueOf(config.sdkVersion);
        return Build.VERSION.SDK_INT<sdkVersion
                ||(!config.countries.contains(country)&&!config.countries.contains("ALL"));
    }

    public static boolean isUpdateCheckDue(Context context) {
        long lastUpdateTime;
        long currentTime;

        lastUpdateTime = context.getSharedPreferences("com.cydalin.update.manager", Context.MODE_PRIVATE)
                .getLong("CONFIG_UPDATE_TIME", 0);

        currentTime = System.currentTimeMillis();
        // A check is due when no config has been saved, or when at least 604,800,000 ms (7 days)
        // have passed since saveConfig last stored CONFIG_UPDATE_TIME.
        return lastUpdateTime == 0 ||
                (currentTime - lastUpdateTime >= 1000L * 60 * 60 * 24 * 7);
    }

    /**
     * Returns true at most once per config.interval days, and only when the chosen strategy
     * already has a newer APK on disk. SHOW_UPDATE_TIME is stored only then, so an APK that isn't
     * ready does not start the wait. For example, interval "3" means at least 259,200,000 ms
     * between prompts.
     */
    public static boolean shouldShowUpdate(Context context) {
        MainConfig config = loadMainConfig(context);
        if (config != null) {
            SharedPreferences pref = context.getSharedPreferences("com.cydalin.update.manager", Context.MODE_PRIVATE);
            long interval = Long.valueOf(config.interval);
            long lastShowTime = pref.getLong("SHOW_UPDATE_TIME", 0);
            long time = System.currentTimeMillis();
            if (time - lastShowTime >= 1000L * 60 * 60 * 24 * interval) {
                if (createStrategy(context, config).isReadyToInstall(context)) {
                    pref.edit().putLong("SHOW_UPDATE_TIME", time).commit();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checked in order: no config gives ErrorUpdateStrategy, and an excluded device gives
     * NoUpdateStrategy. Channel "WS" gives WsUpdateStrategy only if the stored WS config is valid.
     * Channel "FIR" gives FirUpdateStrategy with its bean unset. Anything else gives
     * NoUpdateStrategy.
     */
    public static UpdateStrategy createStrategy(final Context context, final MainConfig mainConfig) {
        if (mainConfig == null) {
            return new ErrorUpdateStrategy();
        } else {
            //first check the exclude
            if (isExcluded(context, mainConfig)) {
                return new NoUpdateStrategy();
            } else {
                UpdateStrategy strategy = new NoUpdateStrategy();
                if (mainConfig.channel.equals("WS")) {
                    WsConfig wsConfig = new WsConfig();
                    wsConfig.parse(getPrefString(context, "WS_CONFIG"));
                    if (wsConfig.isValid()) {
                        strategy = new WsUpdateStrategy(wsConfig);
                    }
                }else if(mainConfig.channel.equals("FIR")){
                    strategy = new FirUpdateStrategy();
                }
                return strategy;
            }
        }
    }

    public static MainConfig loadMainConfig(Context context) {
        MainConfig config = new MainConfig();
        config.parse(getPrefString(context, "MAIN_CONFIG"));
        // Returns null rather than a partial config; callers read null as "no config".
        return config.isValid() ? config : null;
    }

    public static String getPrefString(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("com.cydalin.update.manager", Context.MODE_PRIVATE);
        String value = pref.getString(key, "");
        return value;
    }

    /**
     * Runs on the calling thread and refreshes the config only when a week has passed. A
     * previously stored config is still used if the refresh fails.
     */
    public static void checkOnStart(Activity activity) {
        checking = true;
        UpdateStrategy updateStrategy;
        int networkType = getNetworkType(activity);
        if (isNetworkAvailable(networkType)) {
            if (isUpdateCheckDue(activity)) {
                fetchRemoteConfig(activity);
            }
            MainConfig config = loadMainConfig(activity);
            if (config != null) {
                updateStrategy = createStrategy(activity, config);
                if (updateStrategy != null) {
                    // ConnectivityManager.TYPE_WIFI is 1, the code getNetworkType returns for
                    // Wi-Fi, so the strategy prompts only on Wi-Fi.
                    if (networkType == ConnectivityManager.TYPE_WIFI) {
                        updateStrategy.promptUser(activity);
                    }
                }
            }

        }
        checking = false;
    }

    /**
     * Downloads the XML from the "update.server" system property or the built-in default and
     * builds both configs from the first matching tags. It saves them only when both are valid and
     * returns true only after saving. Any IO or parse failure is logged and gives false.
     */
    public static boolean fetchRemoteConfig(Context activity) {
        InputStream inputStream = null;
        boolean success = false;
        try {
            URL url = new URL(System.getProperty("update.server", "http://resource.update.example/002/152/MGUpdate.xml"));
            inputStream = url.openStream();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Forbids DOCTYPE declarations where the parser supports this feature, so the
                // document can't declare entities.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // the platform parser does not support this feature
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(inputStream);
            Element root = doc.getDocumentElement();
            if (root != null) {
                //main config
                MainConfig mainConfig = new MainConfig(
                        getTagText(root, "UpateInterval"),
                        getTagText(root, "Channel"),
                        getTagText(root, "Country"),
                        getTagText(root, "SDK"));
                Log.i("test", mainConfig.toString());

                //ws config
                WsConfig wsConfig = new WsConfig(getTagText(root, "Version"),
                        getLocalizedText(activity, root),
                        getTagText(root, "Url"),
                        getTagText(root, "Md5"));
                Log.i("test", wsConfig.toString());
                //persist both configs
                if (mainConfig.isValid() && wsConfig.isValid()) {
                    saveConfig(activity, mainConfig, wsConfig);
                    success = true;
                }
            }

        } catch (IOException | ParserConfigurationException | SAXException e) {

            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Takes the first element with the given name anywhere under the element. Returns its first
     * child's value, or null when the tag or its content is missing.
     */
    public static String getTagText(Element doc, String tagName) {
        Element tag = (Element) doc.getElementsByTagName(tagName).item(0);
        return (tag != null && tag.getFirstChild() != null) ?
                tag.getFirstChild().getNodeValue() : null;
    }

    /**
     * Writes the time and both "@"-joined configs in one commit, which restarts the weekly timer
     * in isUpdateCheckDue.
     */
    public static void saveConfig(Context context, MainConfig mainConfig, WsConfig wsConfig) {
        SharedPreferences pref = context.getSharedPreferences("com.cydalin.update.manager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("CONFIG_UPDATE_TIME", System.currentTimeMillis());
        editor.putString("MAIN_CONFIG", mainConfig.toString());
        editor.putString("WS_CONFIG", wsConfig.toString());
        editor.commit();
    }

    public static String getLocalizedText(Context context, Element root) {
        try {
            context.getResources().getConfiguration().locale.getLanguage().toUpperCase();
        } catch (Exception e) {
            return null;
        }

        // an empty tag name matches nothing, so the EN text is used
        NodeList list = root.getElementsByTagName("");
        if (list.getLength() == 0) {
            list = root.getElementsByTagName("EN");
        }
        Element text = (Element) list.item(0);
        return (text != null && text.getFirstChild() != null) ?
                text.getFirstChild().getNodeValue() : null;
    }

    /**
     * Returns NoUpdateStrategy while a check runs and UpdatingStrategy while a download runs.
     * Otherwise it refetches the config when none is stored or the channel is "WS", then builds a
     * strategy from the latest stored config; with none stored, that is ErrorUpdateStrategy.
     */
    public static UpdateStrategy getStrategy(Context context) {
        if (checking) {
            return new NoUpdateStrategy();
        } else if (updating) {
            return new UpdatingStrategy();
        } else {
            MainConfig config = loadMainConfig(context);
            if (config == null || config.channel.equals("WS")) {
                if (fetchRemoteConfig(context)) {
                    config = loadMainConfig(context);
                }
            }
            return createStrategy(context, config);
        }
    }

    public static void installApk(Context context){
        String savePath = UpdateStrategy.getApkPath(context);
        if (new File(savePath).exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + savePath),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }
    public static void runUpdate(final Context context, final UpdateStrategy strategy) {
        // The flag is set before the thread starts, so a getStrategy call made right after already
        // sees UpdatingStrategy.
        setUpdating(true);
        new Thread() {
            @Override
            public void run() {
                strategy.startUpdate(context);
                setUpdating(false);

            }
        }.start();
    }


}
