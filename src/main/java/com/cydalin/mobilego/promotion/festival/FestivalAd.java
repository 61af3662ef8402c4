/*
 * Base for festival ads that ask a server for an ad at most once per validTime, download its
 * picture into app-private files, and keep the result in a SharedPreferences file named by the
 * subclass. requestAd sends a Volley GET, turns the JSON into an ActivityShowBean and runs
 * processBean on a new thread. processBean either only refreshes the update time when the tag is
 * unchanged, or clears the old state, downloads the image and saves everything with saveInfo.
 * getAdPath later returns the saved file only while the current time is inside the festival
 * window.
 */
package com.cydalin.mobilego.promotion.festival;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.cydalin.mobilego.protocol.ActivityShowBean;

import lib.shared.core.net.GuideUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class FestivalAd {
    /**
     * 604800000 ms = 7 × 24 × 60 × 60 × 1000.
     */
    public static final long validTime = 604800000;// 7天
    public Context mContext;
    /**
     * 0 means no recorded success; festivalComing then reports no ad, and requestAd always
     * fetches.
     */
    public long preUpdateSuccessTime;
    public long festivalStartTime = 0l;
    public long festivalEndTiem = 0l;
    public String mUrl, mPath, mTag;
    public String SHARE_NAME = "FestivalManager";
    public String mSite;


    public FestivalAd(Context context) {
        this.mContext = context;
        // Runs before the subclass constructor body and before subclass field initializers.
        // SHARE_NAME and mSite must be set here so the preferences read below come from the
        // subclass's file.
        initShareName();
        SharedPreferences sp = mContext.getSharedPreferences(SHARE_NAME,
                Context.MODE_PRIVATE);
        preUpdateSuccessTime = sp.getLong("update_time", 0);
        festivalStartTime = sp.getLong("start_time", 0);
        festivalEndTiem = sp.getLong("end_time", 0);
        mPath = sp.getString("path", "");
        mUrl = sp.getString("url", "");
        mTag = sp.getString("tag", "");
    }

    /**
     * Copies the stream 1 KB at a time into a private file. It returns false on any IOException,
     * and a partly written file may remain.
     */
    private boolean downLoadSavePicture(Context context, String urlAddress,
                                        String filename) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            byte[] data = new byte[1024];
            out = context.openFileOutput(filename, Context.MODE_PRIVATE);
            in = downLoadUrl(urlAddress);
            int len;
            while ((len = in.read(data)) != -1) {
                out.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private InputStream downLoadUrl(String address) throws IOException {

        URL url = new URL(address);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(10000);// 设置获取图片超时时间
        conn.setConnectTimeout(15000);// 设置连接服务器超时时间
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        conn.connect(); // 连接
        // For HTTP error statuses getInputStream throws, and downLoadSavePicture turns that into
        // false.
        InputStream is = conn.getInputStream(); // 获得图片的数据流
        return is;
    }

    /**
     * The window is open at both ends: with start 1000 and end 2000, times 1000 and 2000 both give
     * false.
     */
    private boolean festivalComing() {
        long currentTime = System.currentTimeMillis();
        if (preUpdateSuccessTime > 0 && currentTime > festivalStartTime
                && currentTime < festivalEndTiem) {
            return true;
        }
        return false;
    }


    private String getLocalImageName(String site, String url) {
        if (site == null || url == null) {
            return "";
        }
        String[] names = url.split("/");
        if (names == null || names.length <= 0) {
            return "";
        }
        return site + names[names.length - 1];
    }

    private SharedPreferences.Editor getShareEditor() {
        SharedPreferences sp = mContext.getSharedPreferences(SHARE_NAME,
                Context.MODE_PRIVATE);
        return sp.edit();
    }

    /**
     * Buckets the screen density: below 240 is small, below 360 normal, below 480 large, and
     * anything else xlarge. For example 320 gives "normal" and 480 gives "xlarge".
     */
    private String getSize(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();
        Log.i("test", dm.densityDpi + "  " + dm.density);
        int densityDpi = dm.densityDpi;
        if (densityDpi < DisplayMetrics.DENSITY_HIGH) {
            return "small";
        } else if (densityDpi < 360) {
            return "normal";
        } else if (densityDpi < DisplayMetrics.DENSITY_XXHIGH) {
            return "large";
        } else {
            return "xlarge";
        }
    }

    private void httpRequest(String url,
                             Response.Listener<String> response, RequestQueue queue) {

        StringRequest request = new StringRequest(Request.Method.GET, url,
                response, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                // The body is always decoded as UTF-8, whatever charset the response headers give.
                String body = new String(response.data, StandardCharsets.UTF_8);
                return Response.success(body,
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        queue.add(request);
    }

    private void processBean(ActivityShowBean bean) {
        if (bean == null) {
            return;
        }

        String picUrl = bean.getContent();
        String tag = bean.getVc();
        // A missing tag (vc) or the same tag as stored means the same ad. Only the success time is
        // refreshed, which holds off requests for another validTime.
        if (tag == null || tag.equals(mTag)) {
            preUpdateSuccessTime = System.currentTimeMillis();
            getShareEditor().putLong("update_time", preUpdateSuccessTime).commit();
            return;
        }
        // Clears all stored keys, deletes the old image and sets preUpdateSuccessTime to 0. If the
        // download below fails, nothing is saved and the next requestAd call fetches again.
        reset();
        // getTime returns 0 for an unparsable date, and an end time of 0 keeps festivalComing
        // false.
        festivalEndTiem = getTime(bean.getEnd_time());
        festivalStartTime = getTime(bean.getStart_time());
        mUrl = bean.getUrl();
        mTag = tag;
        Log.i("test", "will down " + picUrl);
        String imageName = getLocalImageName(mSite, picUrl);
        boolean downLoadSavePicture = downLoadSavePicture(mContext, picUrl,
                imageName);
        if (downLoadSavePicture) {
            // Matches where openFileOutput wrote the file under getFilesDir.
            mPath = mContext.getFilesDir() + "/" + imageName;
            Log.i("test", "downLoadSavePicture success " + mPath);
            saveInfo(); // 下载到本地后保存
        } else {
            Log.i("test", "downLoadSavePicture faild");
        }
    }

    private void saveInfo() {
        SharedPreferences.Editor edit = getShareEditor();
        preUpdateSuccessTime = System.currentTimeMillis();
        edit.putLong("update_time", preUpdateSuccessTime);
        edit.putLong("start_time", festivalStartTime);
        edit.putLong("end_time", festivalEndTiem);
        edit.putString("path", mPath);
        // Each newly saved ad starts with pop_show set to false.
        edit.putBoolean("pop_show", false);
        edit.putString("url", mUrl);
        edit.putString("tag", mTag);
        edit.commit();
    }

    public String getAdPath() {
        Log.i("test", "getAdPath  " + mPath);
        // Returns null unless a path is set, the window is open and the file still exists.
        if (mPath != null && festivalComing()) {
            File file = new File(mPath);
            if (file.exists()) {
                return mPath;
            }
        }
        return null;
    }

    /**
     * Parses the pattern in the default time zone and returns 0 when the text does not parse.
     */
    public long getTime(String user_time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
        long day = 0;
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(df.parse(user_time));
            day = cal.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    public void requestAd(RequestQueue requestQueue) {
        // With a last success three days ago this returns at once. With 0 the difference always
        // exceeds validTime, so a request is sent.
        if ((System.currentTimeMillis() - preUpdateSuccessTime) <= validTime) {
            return;
        }

        Response.Listener<String> listener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    final ActivityShowBean bean = new Gson().fromJson(response,
                            ActivityShowBean.class);
                    // processBean downloads an image over a blocking connection, so it runs on its
                    // own thread rather than on the thread that delivers the response.
                    new Thread() {
                        @Override
                        public void run() {
                            processBean(bean);
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        String url = GuideUtils.buildAdRequestUrl(mContext, mSite, getSize(mContext));
        Log.i("test", "requestAd = " + url);
        httpRequest(url, listener, requestQueue);
    }

    /**
     * Clears every key in this ad's preference file and deletes the stored image. The in-memory
     * fields other than preUpdateSuccessTime keep their values.
     */
    public void reset() {
        preUpdateSuccessTime = 0;
        getShareEditor().clear().commit();
        if (mPath != null) {
            File f = new File(mPath);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    public void debugInit() {

    }

    /**
     * Called from the FestivalAd constructor; subclasses set SHARE_NAME and mSite here.
     */
    public abstract void initShareName();


}
