/*
 * Backs the boost screen with storage figures and their percentage, the displayed process figure,
 * a result notification, a font loader and a session-end hook. The process figure depends on state
 * kept between calls: the AppConfig keys pending_boost, last_use_time and use_app_interval, the
 * stored process figure, and this singleton's clickCount and quickBoostPending. onAppClosed sets
 * pending_boost and records the close time. On the next first scan, resolveBoostValue uses these
 * to tell a quick reopen from a fresh start.
 */
package app.boost;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.main.MainActivity2;

import app.calendar.sync.provider.StorageInfoProvider;
import app.util.intent.IntentUtils;
import daemon.connection.log.Logger;
import lib.core.app.util.Analytics;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

public class BoostManager {

	/**
	 * Read by resolveBoostValue, which branches on 0, 1 or more; onAppClosed resets it to 0.
	 */
	public int clickCount = 0;
	/**
	 * 格式化为百分比
	 * @param availMemery 闲置
	 * @param totalMemery 总内存
	 * @return 格式化后的结果（百分比）
	 */
	public static String formatPercent(long availMemery, long totalMemery) {
		String ss = null;

		// If either value is 0, the result is null. Otherwise 3 of 4 gives 75.0 and then "75", and
		// 2 of 3 gives 66.67 and then "67". Locale.ENGLISH fixes ASCII digits and the comma
		// grouping separator.
		if(availMemery != 0 && totalMemery != 0){
			NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
			nf.setMaximumFractionDigits(0);
			float percent = ((float)availMemery/(float)totalMemery)*100;
			ss = nf.format(percent);
		}
		return ss;
	}

	/**
	 * 百分比转为int
	 * @param availMemery 闲置
	 * @param totalMemery 总内存
	 * @return 结果
	 */
	public static int percentToInt(long availMemery, long totalMemery) {
		// Divides by the sum, so the result is the first value's share of the two: 30 and 70 give
		// 30/100, then "30", then 30.
		String s = BoostManager.formatPercent(availMemery, availMemery+totalMemery);
		String percent=s.replaceAll(",","");
    	return new Integer(percent).intValue();
	}

	/**
	 * Returns the process figure to display, usually also saving it as the stored figure that
	 * later calls compare against.
	 */
	public static String resolveBoostValue(String processPropo) {
		String nextProcess = processPropo;
		if(AppConfig.getBooleanFlag("pending_boost")){
			Logger.f("首次启动扫描，开始统计..." + processPropo);
			Logger.f("间隔多少：" + (AppConfig.getLongValue("last_use_time")-AppConfig.getLongValue("use_app_interval"))/1000);
			// Checks whether last_use_time is at most 30 seconds after the close time saved by
			// onAppClosed, which counts as a quick reopen.
			if(AppConfig.getLongValue("use_app_interval") != 0 && (AppConfig.getLongValue("last_use_time")-AppConfig.getLongValue("use_app_interval"))/1000 <= 30){
				Logger.f("两分钟内重新打开...");
				// On a quick reopen, a reading at or above the stored one is held at the stored
				// value and flagged quickBoostPending. pending_boost stays set in both branches
				// here, so the next call takes this path again.
				if(AppConfig.getProcessPropo() != 0 && Integer.valueOf(processPropo) >= AppConfig.getProcessPropo()) {
					Logger.f("两分钟内重新打开...，并且大" + processPropo);
					nextProcess = String.valueOf(AppConfig.getProcessPropo());
					Logger.f("两分钟内重新打开...，虚拟后" + nextProcess);
					AppConfig.setProcessPropo(nextProcess);
					getInstance().setQuickBoostPending(true);
				}else{
					AppConfig.setProcessPropo(processPropo);
					Logger.f("非两分钟内重新打开..." + processPropo);
				}
			}else{
				// On a fresh start the reading is stored and reported as it is, and clearing
				// pending_boost moves later calls to the else branch.
				AppConfig.setProcessPropo(processPropo);
				Analytics.recordEvent("process_status", processPropo);
				AppConfig.setBooleanValue(false, "pending_boost");
			}
		}else{
			Logger.f("非首次扫描" + processPropo);
			if(getInstance().getClickCount()>0){
				Logger.f("已经点击过一键加速" + processPropo);
				if(getInstance().getClickCount()==1){
					// First boost click: a reading at or above the stored figure is lowered by 5.
					// For example, stored 55 and reading 60 give 55.
					if (AppConfig.getProcessPropo() != 0 && Integer.valueOf(processPropo) >= AppConfig.getProcessPropo()) {
						Logger.f("第一次点击一键加速，并且大" + processPropo);
						// A pending quick reopen instead keeps the stored figure once, then clears
						// the flag so the next first click subtracts 5.
						if (getInstance().quickBoostPending) {
							Logger.f("2分钟内，第一次点击一键加速，并且大" + processPropo);
							nextProcess = String.valueOf(AppConfig.getProcessPropo());
							getInstance().setQuickBoostPending(false);
						} else {
							nextProcess = String.valueOf(Integer.valueOf(processPropo) - 5);
						}
						AppConfig.setProcessPropo(nextProcess);
						Logger.f("第一次点击一键加速，并且大，虚拟后" + nextProcess);
					}else{
						Logger.f("第一次点击一键加速，并且小" + processPropo);
						nextProcess = processPropo;
						AppConfig.setProcessPropo(nextProcess);
					}
				}else if(getInstance().getClickCount()>1){
					// From the second click on, higher readings are capped at the stored figure
					// without saving it; lower readings replace it.
					if (AppConfig.getProcessPropo() != 0 && Integer.valueOf(processPropo) >= AppConfig.getProcessPropo()) {
						Logger.f("非第一次点击一键加速，并且大" + processPropo);
						nextProcess = String.valueOf(AppConfig.getProcessPropo());
						Logger.f("非第一次点击一键加速，并且大，虚拟后" + nextProcess);
					}else{
						nextProcess = processPropo;
						AppConfig.setProcessPropo(nextProcess);
						Logger.f("非第一次点击一键加速，并且小" + processPropo);
					}
				}
			}else{
				Logger.f("不是第一次扫描，也没点击一键加速（可能使用了悬浮窗加速）");
				// With no click this session, the stored figure is returned and the reading is
				// ignored.
				nextProcess = String.valueOf(AppConfig.getProcessPropo());
			}
		}
		return nextProcess;
	}

	/**
	 * Uses the fixed id 1101123, so a repeat call replaces the earlier notification. Tapping it
	 * opens MainActivity2 with from_notification true; NEW_TASK allows a start from a non-activity
	 * context.
	 */
	public static void showBoostNotification(Context context) {
		String msg = context.getString(R.string.merry_christmas);
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(GlobalApp.getContext(),
				MainActivity2.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("from_notification", true);
		PendingIntent pending = IntentUtils.getContentIntent(GlobalApp.getContext(), 0, intent, 0);

		Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(R.drawable.icon);
		builder.setTicker(msg);
		builder.setContentTitle(context.getString(R.string.merry_christmas));
		builder.setContentText(msg);
		builder.setWhen(System.currentTimeMillis());
		builder.setDefaults(Notification.DEFAULT_ALL);
		builder.setContentIntent(pending);

		manager.notify(1101123, builder.build());
	}

	/**
	 * extractFont targets this same path. If the file is missing or unreadable, the exception is
	 * caught and Typeface.DEFAULT is returned.
	 */
	public static Typeface loadFont(Context context){
		try {
			Typeface tf = Typeface.createFromFile(context.getFilesDir().getPath() + "/Roboto-Thin.ttf");
			if(tf != null)
				return tf;
		}catch(Exception e){
			e.printStackTrace();
		}

		return Typeface.DEFAULT;
	}

	/**
	 * 字体文件不存在时从assets中的压缩包解压
	 */
	public static void extractFont(Context context) {
		String fontPath = context.getFilesDir().getPath() + "/Roboto-Thin.ttf";
		// Runs only when the font file is absent, so an existing file is left untouched.
		if (!new File(fontPath).exists()) {
			FeatureStub.hasPermission(context, "fonts/Roboto-Thin.7z", context.getFilesDir().getPath());
		}
	}

	public static BoostManager instance = null;
	/**
	 * Created on the first call; the static calls in resolveBoostValue and onAppClosed all share
	 * this one instance.
	 */
	public static BoostManager getInstance(){
		if (instance == null){
			instance = new BoostManager();
		}
		return instance;
	}

	/**
	 * The free storage, despite the name: HomeFragment shows getFreeMemory as the used space and
	 * percentToInt divides it by the sum of the two, which gives the used share of the storage.
	 */
	public static long getTotalMemory(Context context) {
		StorageInfoProvider provdider = new StorageInfoProvider(context);
		// When internal plus external free space is 0 or less, the fallback partition's is used.
		long totalSize = provdider.getStorageStatus().internalFree+ provdider.getStorageStatus().externalFree;
		if (totalSize <= 0L){
			totalSize= provdider.getStorageStatus().fallbackFree;
		}
		return totalSize;
	}

	/**
	 * The used storage: capacity less the free space of getTotalMemory.
	 */
	public static long getFreeMemory(Context context) {
		long totalSize =getTotalMemory(context);
		StorageInfoProvider provider= new StorageInfoProvider(context);
		// For example, 64 GB internal plus 0 external capacity, less 20 GB free, gives 44 GB used.
		// A result of 0 or less switches to the fallback capacity minus the same free figure.
		long freeSize = ( provider.getStorageStatus().internalTotal+ provider.getStorageStatus().externalTotal)- totalSize;
		if (freeSize<= 0L){
			freeSize =provider.getStorageStatus().fallbackTotal- totalSize;
		}
		return freeSize;
	}

	public int getClickCount(){
		return clickCount;
	}

	public void setClickCount(int count){
		this.clickCount = count;
	}

	/**
	 * Set on a quick reopen in resolveBoostValue and consumed by the first boost click after it.
	 */
	public boolean quickBoostPending;
	public void setQuickBoostPending(boolean boost) {
		this.quickBoostPending = boost;
	}

	/**
	 * Resets session state so that the next scan counts as a first scan: clicks go back to 0,
	 * pending_boost is set, and the overlay and floating-window flags are cleared.
	 */
	public void onAppClosed() {
		GlobalApp.appInited = false;
		BoostManager.getInstance().setClickCount(0);

		long usedAppTime;
		AppConfig.setBooleanValue(true, "pending_boost");
		AppConfig.setBooleanValue(true, "session_active");
		AppConfig.setBooleanValue(false, "overlay_shown");
		AppConfig.setBooleanValue(false, "floating_window_shown");
		AppConfig.setBooleanValue(false, "floating_launcher_shown");

		//关闭APP的时间
		long appCloseTime = System.currentTimeMillis();
		// Milliseconds since last_use_time, reported in whole seconds: 90500 ms is reported as 90.
		usedAppTime = appCloseTime-AppConfig.getLongValue("last_use_time");
		//本次一共使用了多久
		Analytics.reportValue("use_app_duration", usedAppTime/1000);
		//本次关闭APP的时间点记录为下次计算时间间隔（断点时间）的依据
		AppConfig.setLongValue(appCloseTime, "use_app_interval");
		Logger.f("关闭时的时间：" + appCloseTime);
	}
}
