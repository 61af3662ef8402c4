/*
 * Shows a festival popup ad at most once. A "pop_show" flag is kept in the private preferences
 * file named by SHARE_NAME; it is read when the names are set and written the first time a path is
 * handed out.
 */
package com.cydalin.mobilego.promotion.festival;

import android.content.Context;
import android.content.SharedPreferences;

public class PopFestivalAd extends FestivalAd {

    private boolean mPopShowed;

    public PopFestivalAd(Context context) {
        super(context);
    }

    @Override
    public void initShareName() {
        SHARE_NAME = "PopFestivalAd";
        mSite = "product_start_popup";
        // Read only after SHARE_NAME is assigned, because that name selects the preferences file.
        mPopShowed = mContext.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(
                "pop_show", false);
    }

    @Override
    public void reset() {
        super.reset();
        // Clears only the in-memory flag; this method writes nothing to the stored "pop_show"
        // value.
        mPopShowed = false;
    }

	@Override
    public void debugInit() {
		mUrl = "www.baidu.com";
		mTag = "111";
        mPath = "/sdcard/welcome.png";
        preUpdateSuccessTime = getTime("20160309 000000");
        festivalStartTime = getTime("20160308 000000");
        festivalEndTiem = getTime("20160409 000000");
		mPopShowed = false;
	}

    /**
     * Returns null once the popup was shown or when getAdPath has no path; otherwise commits the
     * flag before returning the path, so later instances also skip it.
     */
    private String getPopPath() {
        if (!mPopShowed) {
            String path = getAdPath();
            if (path != null) {
                SharedPreferences sp = mContext.getSharedPreferences(SHARE_NAME,
                        Context.MODE_PRIVATE);
                mPopShowed = true;
                sp.edit().putBoolean("pop_show", true).commit();
                return path;
            }
        }

        return null;
    }

    public void showAd(Context context) {
        String path = getPopPath();
        if (path != null) {
            new FestivalPopDialog(context, mUrl, path).show();
        }
    }

}
