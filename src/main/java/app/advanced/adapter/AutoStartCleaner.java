/*
 * When AppConfig reports that data still needs inserting, cleans two hard-coded, well-known
 * messaging and social app packages, skipping any that are not installed. It then clears the
 * auto-start pending flag, so the work runs only while that condition holds.
 */
package app.advanced.adapter;

import android.content.Context;

import app.boost.AppConfig;
import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.data.AppCleaner;

public class AutoStartCleaner
{

	public Context context;

	public AutoStartCleaner(Context context)
	{

		this.context = context;
	}

	/**
	 * Clean autostartup process for Facebook and Whatsapp
	 */
	public void killAutoStartApps()
	{
		// The pending flag is cleared only inside this branch, after both clean attempts.
		if (AppConfig.isNeedInsertData())
		{
			if (AppManager.getInstance(context).isPackageInstalled("com.whatsapp"))
			{
				AppDetail whatsAppInfo = AppManager.getInstance(context).getAppInfo("com.whatsapp");
				// Each app is looked up by package and passed to the shared AppCleaner with its
				// default mode.
				AppCleaner.getInstance(context).clean(whatsAppInfo, AppCleaner.defaultMode);
			}

			if (AppManager.getInstance(context).isPackageInstalled("com.facebook.katana"))
			{
				AppDetail facebookAppInfo = AppManager.getInstance(context).getAppInfo("com.facebook.katana");

				AppCleaner.getInstance(context).clean(facebookAppInfo, AppCleaner.defaultMode);
			}
			AppConfig.setAutoStartPending(false);
		}

	}



}
