/*
 * Keeps per-app traffic samples in the SQLite database "TrafficDb". insertTraffic appends one
 * TrafficInfo row stamped with local time. The query methods sum rows between a start label from
 * DateUtils.getDateLabel and a bound built by dateFormat, either as one total, grouped per package
 * and sorted, or as a single GPRS sum. Each method opens the database and closes it before
 * returning.
 */
package app.datausage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.boost.DateUtils;
import app.gallery.model.MediaItem2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class TrafficDbHelper extends SQLiteOpenHelper {
	
	
	public TrafficDbHelper(Context context) {
		// Version 1; onUpgrade does nothing, so raising this number runs no migration.
		super(context, "TrafficDb", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// time defaults to a local "YYYY-MM-DD HH:MM:SS" text, which the queries compare as text
		// with bounds in that shape.
		db.execSQL("CREATE TABLE TrafficInfo(" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"WIFI long default(0)," +
				"GPRS long default(0)," +
				"RXDATA long default(0)," +
				"TXDATA long default(0)," +
				"ALLDATA long default(0)," +
				"ISSYS INTEGER default(0)," +
				"time TIMESTAMP default (datetime('now', 'localtime'))," +
				"packagename varchar(50))");
		// planName is the primary key, so inserting a duplicate plan name fails.
		db.execSQL("CREATE TABLE Plans(company varchar(20),planName varchar(50) primary key,planTraffic int,planPrice int)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	/**
	 * add traffic flow to log traffic use information
	 */
	public void insertTraffic(long pid,String pkgName,long rxdata,long txdata,long alldata,int isSys){
		
		SQLiteDatabase db = this.getWritableDatabase();
		// Values are bound through placeholders; the pid argument fills the GPRS column, while
		// WIFI and time keep their defaults.
		db.execSQL("insert into TrafficInfo(GPRS,RXDATA,TXDATA,ALLDATA,ISSYS,packagename)" +
				" values(?,?,?,?,?,?)",
				new Object[]{pid, rxdata, txdata, alldata, isSys, pkgName});
		db.close();
	}
	
	/**
	 * search traffic flow history information
	 */
	public ArrayList<MediaItem2> queryTraffic(Context context,int days,String sql_suffix){
		SQLiteDatabase db = this.getReadableDatabase();
		// The start bound comes from DateUtils.getDateLabel; it and the end bound are spliced into
		// the SQL text rather than bound.
		String dateStr = DateUtils.getDateLabel(days);
		ArrayList<MediaItem2> tempArraylist = new ArrayList<MediaItem2>();
		// Adds 24 hours to now, and the pattern fixes the time at 00:00:00, giving midnight at the
		// start of tomorrow, so all of today is included.
		String toStr = dateFormat.format(new Date(new Date().getTime()+24*60*60*1000));
		Log.i(tag, dateStr+toStr);
		Cursor cursor = null;
		// "all" mode yields one aggregate row: the GPRS sum goes to timeTaken and the WIFI sum to
		// sortKey.
		if ("all".equals(sql_suffix)) {
			cursor = db.rawQuery("select sum(WIFI),sum(GPRS) from TrafficInfo where time>='"+dateStr+"' and time<'"+toStr+"'", null);
			while (cursor.moveToNext()) {
				MediaItem2 item2 = new MediaItem2();
				long gprsSum = cursor.getLong(1);
				long wifiSum = cursor.getLong(0);
				item2.setTimeTaken(gprsSum);
				item2.setSortKey(wifiSum);
				tempArraylist.add(item2);
			}
			cursor.close();
			db.close();
		}else {
			// This branch uses an inclusive end bound, unlike "all". alldata and ISSYS are not
			// aggregated, so SQLite takes them from one row of each package group.
			String sql_sumFlow="select sum(WIFI),sum(GPRS),sum(RXDATA),sum(TXDATA),alldata,ISSYS,packagename from TrafficInfo where time>='"+dateStr+"' and time<='"+toStr+"' Group by packagename";
			PackageManager pm = context.getPackageManager();
			cursor = db.rawQuery(sql_sumFlow, null);
			while (cursor.moveToNext()) {
				long wifiSum = cursor.getLong(0);
				long gprsSum = cursor.getLong(1);
				long rxData = cursor.getLong(2);
				long txData = cursor.getLong(3);
				long allSum = cursor.getLong(4);
				int isSys = cursor.getInt(5);
				String pkgName = cursor.getString(6);
				MediaItem2 item2 = new MediaItem2();
				try {
					// Fails for packages that are no longer installed; the item is still added,
					// but without an icon or name.
					Drawable icon = pm.getApplicationIcon(pkgName);
					String name = pm.getApplicationLabel(pm.getApplicationInfo(pkgName, 0)).toString();
					item2.setThumbnail(icon);
					item2.setName(name);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				
				// Field mapping read by RankAdapter and the comparators: bucketId=GPRS,
				// mediaId=WIFI, dateAdded=TX, size=RX, duration=alldata, width=ISSYS.
				item2.setPath(pkgName);
				item2.setBucketId(gprsSum);
				item2.setMediaId(wifiSum);
				item2.setDateAdded(txData);
				item2.setSize(rxData);
				item2.setDuration(allSum);
				item2.setWidth(isSys);
				tempArraylist.add(item2);
				
			}
			// "rank" sorts by GPRS descending, then WIFI descending: A(500,10), B(500,40),
			// C(800,0) orders as C, B, A.
			if ("rank".equals(sql_suffix)) {
				Collections.sort(tempArraylist, new Comparator<MediaItem2>(){

					@Override
					public int compare(MediaItem2 item1, MediaItem2 item2) {
						if (item1.getBucketId()!=item2.getBucketId()) {
							return Long.compare(item2.getBucketId(), item1.getBucketId());
						}else {
							return Long.compare(item2.getMediaId(), item1.getMediaId());
						}
						
					}
					
				});
			}else {
				// Any other suffix sorts by the alldata value descending, with WIFI as the
				// tiebreak.
				Collections.sort(tempArraylist, new Comparator<MediaItem2>(){

					@Override
					public int compare(MediaItem2 item1, MediaItem2 item2) {
						if (item1.getDuration()!=item2.getDuration()) {
							return Long.compare(item2.getDuration(), item1.getDuration());
						}else {
							return Long.compare(item2.getMediaId(), item1.getMediaId());
						}
						
					}
					
				});
			}
			
			cursor.close();
			db.close();
		}
		
		return tempArraylist;
	}
	
	/**
	 * search traffic flow sum
	 */
	public float sumGprs(String dateStr,String toStr){
		SQLiteDatabase db = this.getReadableDatabase();
		String sql_sumFlow="select sum(GPRS) from TrafficInfo where time>=? and time<?";
		Cursor cursor = db.rawQuery(sql_sumFlow, new String[]{dateStr, toStr});
		float sum = 0;
		while (cursor.moveToNext()) {
			sum = cursor.getLong(0);
		}
		cursor.close();
		db.close();
		return sum;
	}
	
	/**
	 * Same window as queryTraffic's "all" mode, but returns only the GPRS sum, or 0 when the
	 * cursor yields no row.
	 */
	public float sumGprsForDay(int planStart) {
		SQLiteDatabase db = this.getReadableDatabase();
		String dateStr = DateUtils.getDateLabel(planStart);
		String toStr = dateFormat.format(new Date(new Date().getTime()+24*60*60*1000));
		String sql_sumFlow="select sum(GPRS) from TrafficInfo where time>='"+dateStr+"' and time<'"+toStr+"'";
		Cursor cursor = db.rawQuery(sql_sumFlow, null);
		float sum = 0;
		if(cursor!=null){
			while (cursor.moveToNext()) {
				sum = cursor.getLong(0);
			}
			cursor.close();
		}
		db.close();
		return sum;
	}
	
	public final String tag = "MySQLiteOpenHelper";
	/**
	 * The pattern always prints midnight; Locale.US keeps the digits ASCII so text comparison with
	 * stored times works.
	 */
	public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00",Locale.US);
	
}
