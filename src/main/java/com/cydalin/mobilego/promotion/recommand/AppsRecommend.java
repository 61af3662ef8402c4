/*
 * Shows a screen of recommended apps with a rotating image carousel above the list. onCreate
 * starts two background tasks, one per config URL; each downloads its XML into private storage
 * unless a copy younger than about a week exists, parses it with the parser matched to the file
 * name, and fetches the listed images when the XML is new. Back on the main thread, carousel
 * entries become flipper images and app entries feed the list adapter, whose rows read the saved
 * images by file name and cache the decoded bitmaps. Loading the app list also starts an
 * ad-channel lookup for the list header.
 */
package com.cydalin.mobilego.promotion.recommand;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.promotion.recommand.ConfigXmlParser.Entry;

import lib.ads.core.strategy.AdLoader;
import lib.ads.core.strategy.AdLoader.AdChannelInfo;
import lib.ads.core.strategy.AdLoader.AdChannelType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class AppsRecommend extends BaseActivity {

    /**
     * Takes one config URL and yields its parsed entries, never null; configFileName, set in
     * doInBackground, tells onPostExecute which part of the screen the entries belong to.
     */
    public class DownLoadOrReadLocalParseConfig extends AsyncTask<String, Void, List<Entry>> {
        private String configFileName = null;
        /**
         * Copy buffer for the config download; each task instance has its own.
         */
        private final byte[] buffer = new byte[1024];

        private DownLoadOrReadLocalParseConfig() {
        }

        @Override
        public List<Entry> doInBackground(String... urls) {
            String urlString = urls[0];
            // The local name is the URL's last path segment, e.g. config_appSpread.xml, and it
            // must equal one of the two config name constants for parsing and routing to happen.
            configFileName = new File(urlString).getName();
            File cacheDir = getApplicationContext().getFilesDir();
            File configFile = new File(cacheDir, configFileName);
            boolean doDownload = true;

            // File existed && within lifecycle
            if (configFile.exists() && !configIsOutdated(configFile))
                doDownload = false;

            if (doDownload) {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    inputStream = downLoadUrl(urlString);
                    outputStream = getApplicationContext().openFileOutput(
                            configFileName, MODE_PRIVATE);
                    int len = -1;
                    while ((len = inputStream.read(buffer)) != -1)
                        outputStream.write(buffer, 0, len);

                } catch (IOException e) {
                    e.printStackTrace();
                    // Opening the output truncates the old copy, so after a failed copy the
                    // partial file is deleted; the read below then hits FileNotFoundException and
                    // the task returns an empty list. If the failure came before the output was
                    // opened, the previous copy stays and is parsed instead.
                    if (outputStream != null)
                        configFile.delete();
                } finally {
                    try {
                        if (outputStream != null)
                            outputStream.close();
                        if (inputStream != null)
                            inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            List<Entry> entries = null;
            try {
                // Reads the local copy, whether it was just downloaded or kept from before.
                InputStream inputStream = getApplicationContext().openFileInput(configFileName);
                if (configFileName.equalsIgnoreCase(CAROUSE_CONFIG)) {
                    CarouselXmlParser carouselXmlParser = new CarouselXmlParser();
                    entries = carouselXmlParser.parse(inputStream);
                } else if (configFileName.equalsIgnoreCase(APP_RECOMMEND_CONFIG)) {
                    RecommendXmlParser carouselXmlParser = new RecommendXmlParser();
                    entries = carouselXmlParser.parse(inputStream);
                }

                // File is new, should download the pictures
                if (doDownload) {
                    // Each image is saved under its own last path segment, the name that getView
                    // and assembleCarouse later open.
                    for (Entry entry : entries)
                        downLoadSavePicture(entry.iconUrl);
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Any failure above leaves entries null; the empty list lets the adapter and carousel
            // code run with zero items.
            if (entries == null)
                entries = new ArrayList<Entry>();

            return entries;
        }

        @Override
        public void onPostExecute(List<Entry> entries) {
            super.onPostExecute(entries);

            // Runs on the main thread, so the view updates here are allowed; the name comparison
            // picks the target the same way doInBackground picked the parser.
            if (configFileName.equalsIgnoreCase(CAROUSE_CONFIG)) {
                carouseInfo = entries;
                assembleCarouse();
            } else if (configFileName.equalsIgnoreCase(APP_RECOMMEND_CONFIG)) {
                appsInfo = entries;
                // The adapter reads appsInfo directly, so replacing the list and notifying is
                // enough to redraw the rows.
                configAdapter.notifyDataSetChanged();

                // Load AD
                new LoadAdTask().execute(AdChannelType.AppSpread);
            }
        }

    }

    /**
     * Integer division counts whole days since the file was last written, and only more than seven
     * counts as outdated: 7.9 days gives 7 and keeps the file, while 8 days gives 8 and triggers a
     * new download.
     */
    private boolean configIsOutdated(File configFile) {
        long msFromUpdate = new Date().getTime() - configFile.lastModified();
        if (msFromUpdate / MILLI_SECONDS_IN_DAYS > 7L)
            return true;
        else
            return false;
    }

    /**
     * @param urlString link of the picture
     */
    private void downLoadSavePicture(String urlString) {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        byte[] buffer = new byte[1024];

        // Saves to a private file named by the URL's last path segment, overwriting any earlier
        // picture of that name; errors are only printed, so a failed picture leaves a missing or
        // incomplete file.
        String fileName = new File(urlString).getName();
        try {
            outputStream = getApplicationContext().openFileOutput(fileName, MODE_PRIVATE);
            inputStream = downLoadUrl(urlString);
            int len = -1;
            while ((len = inputStream.read(buffer)) != -1)
                outputStream.write(buffer, 0, len);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a plain GET connection with a 15 s connect timeout and a 10 s read timeout and returns
     * the body stream, which the caller must close; a failed connection or an error response
     * surfaces as IOException.
     */
    private InputStream downLoadUrl(String urlString) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        conn.connect();
        return conn.getInputStream();
    }

    /**
     * Current list rows; the config task replaces the whole list rather than changing it in place.
     */
    public List<Entry> appsInfo = new ArrayList<Entry>();
    public List<Entry> carouseInfo = new ArrayList<Entry>();

    public BaseAdapter configAdapter = new RecommandAdapter();

    /**
     * Default locale string captured once, e.g. "en_US" or "zh_CN", used to pick each row's
     * summary.
     */
    public final String local = Locale.getDefault().toString();

    /**
     * Decoded icon bitmaps keyed by image file name, filled lazily by getView so each icon is
     * decoded once for the activity's life.
     */
    public Map<String, Bitmap> nameToBitmap = new HashMap<String, Bitmap>();
    /**
     * Set in onCreate before the config tasks start, because isInstalled needs it when rows are
     * built.
     */
    public PackageManager pm;
    private ListView mListView;
    private ViewFlipper viewFlipper;
    public static final String CAROUSE_CONFIG_URL = "http://resource.promo.example/002/010/config_appSpreadTop.xml";
    public static final String APP_RECOMMEND_CONFIG_URL = "http://resource.promo.example/002/009/config_appSpread.xml";
    /**
     * These names equal the last path segments of the two URLs above; the config task uses them to
     * choose both the parser and the target.
     */
    public static final String CAROUSE_CONFIG = "config_appSpreadTop.xml";
    public static final String APP_RECOMMEND_CONFIG = "config_appSpread.xml";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms per day.
     */
    public static long MILLI_SECONDS_IN_DAYS = 24 * 60 * 60 * 1000L;

    private LinearLayout mAdLayout;
    private AdChannelInfo mAdStrategy;

    public class RecommandAdapter extends BaseAdapter {

        private RecommandAdapter() {
        }

        public class ViewHolder {
            public String iconUrl;
            public String url;
            public String name;
        }

        @Override
        public int getCount() {
            // Row count follows appsInfo; the ad header is added by the ListView itself and is not
            // counted here.
            return appsInfo.size();
        }

        @Override
        public Object getItem(int position) {
            return appsInfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Entry item = (Entry) getItem(position);
            // A fresh row is inflated on every call, so the click listener and images set below
            // never carry over from another row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.apps_recommend_item,
                    parent, false);

            final Entry entry = item;
            ImageView imageView = convertView.findViewById(R.id.icon);
            try {
                String fileName = new File(item.iconUrl).getName();
                // Decodes the saved icon only on the first use of its file name; a missing file
                // throws FileNotFoundException, which is caught below and leaves the icon view
                // unset.
                if (!nameToBitmap.containsKey(fileName)) {
                    InputStream iStream = mContext.openFileInput(fileName);
                    Bitmap bitmap = BitmapFactory.decodeStream(iStream);
                    nameToBitmap.put(fileName, bitmap);
                    iStream.close();
                }

                Bitmap bitmap = nameToBitmap.get(fileName);
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }

            ImageView statusImage = convertView.findViewById(R.id.status);
            // Installed apps show a done marker and get no click handler; others open their url
            // with ACTION_VIEW, and a device with no app for that URL is ignored.
            if (isInstalled(item.packageName)) {
                statusImage.setImageResource(R.drawable.btn_apps_recommend_done);
            } else {
                statusImage.setImageResource(R.drawable.btn_apps_recommend_download);
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entry.url));
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            /* ingore */
                        }
                    }
                });
            }

            TextView title = convertView.findViewById(R.id.title);
            title.setText(item.name);

            TextView summary = convertView.findViewById(R.id.summary);
            // Builds the key for the summary map from the two-letter language, except that Chinese
            // adds "-r" and the country: "zh_TW" gives "zh-rTW" and "fr_FR" gives "fr". A missing
            // key falls back to the "en" summary.
            String localKey = local.substring(0, 2);
            if (localKey.equals("zh"))
                localKey = local.substring(0, 2) + "-r" + Locale.getDefault().getCountry();

            String summaryText = item.langs.get(localKey);
            summaryText = summaryText == null ? item.langs.get("en") : summaryText;
            summary.setText(summaryText);

            return convertView;
        }
    }

    /**
     * Detects installation by asking the package manager for the app's info; NameNotFoundException
     * means the app is not installed.
     */
    private boolean isInstalled(String packageName) {
        try {
            pm.getApplicationInfo(packageName,
                    android.content.pm.PackageManager.GET_PERMISSIONS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void assembleCarouse() {
        // Each carousel entry becomes a full-size, stretched image that opens the entry's url when
        // tapped; an unreadable image file leaves that page blank, but the page is still added.
        for (Entry entry : carouseInfo) {
            ImageView imageView = new ImageView(this);
            String iconName = new File(entry.iconUrl).getName();
            try {
                FileInputStream iStram = openFileInput(iconName);
                Bitmap bm = BitmapFactory.decodeStream(iStram);
                iStram.close();
                imageView.setImageBitmap(bm);
            } catch (IOException e) {
                e.printStackTrace();
            }

            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            final String url = entry.url;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        System.out.print(anfe.toString());
                    }
                }
            });
            viewFlipper.addView(imageView);
        }

        // Flipping starts only with two or more pages; a single image stays still, and zero
        // entries leave the flipper empty.
        if (viewFlipper.getChildCount() > 1) {
            viewFlipper.startFlipping();
        }
    }

    /**
     * Divides by screen density and truncates any fraction, e.g. 300 px at density 2.0 gives 150
     * dp.
     */
    private int convertPixelToDp(int pixel) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (pixel / scale);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apps_recommend_main);

        initToolBar(this, R.string.apps_recommend_tile);
        mListView = findViewById(R.id.AppList);
        // The header goes in before setAdapter, the order that older ListView versions require.
        addAdLayoutToHead(mListView);
        mListView.setAdapter(configAdapter);

        pm = getPackageManager();
        viewFlipper = findViewById(R.id.viewFlipper);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Keeps the carousel at a 1080:558 width-to-height ratio: a 720 px wide screen gives 720 *
        // 558 / 1080 = 372 px.
        viewFlipper.getLayoutParams().height = ((metrics.widthPixels) * 558 / 1080);

        // Two separate tasks, each with its own configFileName, so their results are routed
        // independently.
        new DownLoadOrReadLocalParseConfig().execute(APP_RECOMMEND_CONFIG_URL);
        new DownLoadOrReadLocalParseConfig().execute(CAROUSE_CONFIG_URL);
    }

    /**
     * Creates the empty, centered ad container that spans the list width and becomes the list's
     * first header row.
     */
    private void addAdLayoutToHead(ListView listView) {
        mAdLayout = new LinearLayout(mContext);
        mAdLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        mAdLayout.setGravity(Gravity.CENTER);
        listView.addHeaderView(mAdLayout);
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onResume() {
        // For each name in the app's private file list, prints a marker line when the file exists,
        // then continues the normal resume.
        String[] fileLists = fileList();

        File filesDir = getFilesDir();
        for (String fileName : fileLists) {
            File file = new File(filesDir, fileName);
            if (file.exists())
                System.out.println(" --- ");
        }

        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    /**
     * Looks up the ad channel info off the main thread. Back on the main thread, the info is kept
     * in mAdStrategy, and the banner load runs only when the info is non-null and reports ads as
     * enabled.
     */
    public class LoadAdTask extends AsyncTask<AdChannelType, Void, AdChannelInfo> {

        @Override
        public AdChannelInfo doInBackground(AdChannelType... types) {

            AdChannelInfo adUnitsStrategy = AdLoader.getChannelInfo(mContext, types[0]);
            return adUnitsStrategy;
        }

        @Override
        public void onPostExecute(AdChannelInfo strategy) {
            super.onPostExecute(strategy);
            if (strategy != null) {
                mAdStrategy = strategy;
                if (mAdStrategy.isAdEnabled(mContext)) {
                    loadBannerAd();
                }
            }
        }

    }

    private void loadBannerAd() {
    }

}
