/*
 * Decides for each screen slot which ad network may show an ad and how often, using one
 * SharedPreferences file named All_AD_STRATEGY. getEntry is the entry point. Once a week has
 * passed since the last successful fetch, it downloads an XML config through fetchRemoteConfig,
 * copies each slot's stored show count and date into the fresh entries with mergeLocalCounts, and
 * writes them back with saveEntry. Otherwise, or when the download fails, it reads the stored
 * entry through loadLocalEntry. Entries are stored as strings written by toString and read by
 * parse2, keyed by the AdPosition value, and canShow applies the daily cap and country filter.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AdConfig {

	/**
	 * Returns true when no fetch time has been stored (default 0), or when at least 604,800,000 ms
	 * (86400 s × 7 × 1000) have passed since the stored time. That product still fits in an int,
	 * so it does not overflow before being compared with the long difference.
	 */
	public static boolean shouldUpdateConfig(Context context) {
		SharedPreferences prefs = context
				.getSharedPreferences("All_AD_STRATEGY",
						Context.MODE_PRIVATE);
		
		long lastTime = prefs.getLong("CONFIG_UPDATE_TIME", 0L);
		long nowTime = System.currentTimeMillis();
		//either the first or one week after last time.
		return  lastTime == 0 ? true : (nowTime - lastTime) >= (86400 * 7 * 1000);
	}
	
	/**
	 * Synchronized on the class so concurrent callers do not fetch and write the preferences at
	 * the same time. The update time is stored only when the fetch returned a map, so after a
	 * failed download every later call tries again. When the map lacks this position, or no fetch
	 * happened, the stored entry is used instead. loadLocalEntry never returns null, so
	 * ret.position can always be set.
	 */
	public static synchronized AdEntry getEntry(Context context,AdPosition position){

		AdEntry ret = null;
		
		HashMap<String, AdEntry> map = null;
		if(AdConfig.shouldUpdateConfig(context)){
			map = fetchRemoteConfig();
		}
		
		if (map != null) {
			ret = map.get(position.getValue());
			// Carries the stored count and date into the fresh entry, so a config refresh does not
			// reset today's shows.
			mergeLocalCounts(context, position, ret);
			context.getSharedPreferences("All_AD_STRATEGY",
					Context.MODE_PRIVATE).edit()
					.putLong("CONFIG_UPDATE_TIME", System.currentTimeMillis())
					.commit();
			// Saves every position the remote map names, not only the requested one; positions
			// absent from the map keep their stored string. ret is the same object as the map
			// entry for its position, so it is merged and saved here too.
			for (AdPosition pos : AdPosition.values()) {
				AdEntry entry = map.get(pos.getValue());
				
				if(entry !=null){
					entry.position = pos;
					mergeLocalCounts(context, pos, entry);
					saveEntry(context, entry);
				}
			}
		}else{
			ret = loadLocalEntry(context, position);
		}
		if (ret == null) {
			ret = loadLocalEntry(context, position);
		}
		ret.position = position;
		return ret;
	}
	/**
	 * load local configuration
	 * @param context
	 * @param position
	 * @return
	 */
	public static AdEntry loadLocalEntry(Context context,AdPosition position){
		// When no string is stored for the position, parse2 finds no '@' and the entry keeps its
		// field defaults, whose frequency of 0 makes canShow return false.
		SharedPreferences prefs = context
				.getSharedPreferences("All_AD_STRATEGY",
						Context.MODE_PRIVATE);
		AdEntry entry  = new AdEntry();
		entry.parse2(prefs.getString(position.getValue(), ""));
		entry.position = position;
		return entry;
	}
	
	public enum AdProvider{

		MobileCore ("MobileCore"),
		GoogleAd("GoogleAd"),
		GoogleAd2("GoogleAd2"),
		Appbrain("Appbrain"),
		BrideTia("BrideTia"),
		PrideFen("PrideFen");

		public final String value;
		
		private AdProvider(String value) {
			this.value = value;
		}

		public static AdProvider fromValue(String value){
			return findByValue(value);
		}
		/**
		 * Linear search by the string value. An unknown or null value yields GoogleAd, because
		 * equals(null) is false for every constant.
		 */
		public static AdProvider findByValue(String value) { 
			for (AdProvider provider : AdProvider.values()) { 
			   if (provider.getValue().equals(value)) {
				   return provider;
			   }
			 }
			return GoogleAd;
		 }
		public String getValue() {
			return value;
		}
	}

	public enum AdPosition {
		
		FullScreen("FullScreen"),
		AppSpread("AppSpread"),
		AppFolder("AppFolder"),
		Transfer("Transfer"),
		AdvancedClean("AdvancedClean"),
		Optimize("Optimize"),
		QuickToggle("QuickToggle"),
		ApkManage("ApkManage");
		
		public final String value;

		AdPosition(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Ad policy for one position: the provider, a daily cap in frequency, allowed country codes in
	 * language, and today's show count with the date it counts for.
	 */
	public static class AdEntry {
		
		public AdPosition position;
		public String today;
		public AdProvider provider = AdProvider.GoogleAd;
		public int frequency = 0;
		public String language ="ALL";
		public int showCount = 0;
		public String showDate ="none";
		
		/**
		 * Returns false below Gingerbread. When showDate differs from today, the count is zeroed
		 * in memory only; this method does not write the entry back. An ad is then allowed while
		 * showCount is below frequency and language contains either ALL or the device's upper-case
		 * country code. For example, a language of "US,GB" admits a device whose locale country is
		 * GB.
		 */
		public boolean canShow(Context context) {

			if (Build.VERSION.SDK_INT< Build.VERSION_CODES.GINGERBREAD) {
				return false;
			}
			
			//reset show count when date changed
			today = getToday();
			if(!showDate.equals(today)){
				showCount = 0;
			}
			
			//get default country
			String countryCode="";
			try {
				countryCode = context.getResources().getConfiguration().locale.getCountry().toUpperCase();
			} catch (Exception e) {
			}

			String debug = position + " showCount=" + showCount
					+ "Frequency=" + frequency
					+ "  language=" + countryCode + " conLu = " + language
					+ " showDate=" + showDate;
			
			if (showCount < frequency
					&& (language.contains(AD_LANGUAGE_ALL)||language.contains(countryCode))) {

				return true;
			}
			
			return false;
		}
		private static final String AD_LANGUAGE_ALL="ALL";
		
		/**
		 * Expects exactly five '@'-separated fields in the order toString writes them. Any other
		 * field count leaves all fields unchanged. A non-numeric frequency or count throws
		 * NumberFormatException, possibly after earlier fields were already set. split drops
		 * trailing empty strings, so an empty showDate gives four fields and the string is
		 * ignored.
		 */
		public void parse2(String info) {
			if (null != info && info.contains("@")) {
				String[] infoStrings = info.split("@");
				if (infoStrings.length == 5) {
					this.provider = AdProvider.fromValue(infoStrings[0]);
					this.frequency = Integer.valueOf(infoStrings[1]);
					this.language = infoStrings[2];
					this.showCount = Integer.valueOf(infoStrings[3]);
					this.showDate = infoStrings[4];
				}
			}
		}
		
		@Override
		public String toString(){
			return this.provider.getValue() + "@" 
					+ this.frequency + "@" 
					+ this.language + "@" 
					+ this.showCount + "@" 
					+ this.showDate; 
		}

	}
	
    /**
     * Returns the text of the index-th element with that tag anywhere below parent, with index
     * counting across the whole document. A missing element, or one without child text, throws
     * NullPointerException, which fetchRemoteConfig catches.
     */
    public static String getTagText(Element parent,String name,int index){
    	return ((Element)parent.getElementsByTagName(name).item(index)).getFirstChild().getNodeValue(); 	
    }
    /**
     * Current date as yyyy-MM-dd in the default time zone; canShow compares it with showDate to
     * detect a new day.
     */
    public static String getToday() {
		final String DATE_FORMAT_NOW = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
		return sdf.format(new Date(System.currentTimeMillis()));
	}
	/**
	 * Builds the config URL from a fixed product id and version, parses the XML response, and maps
	 * each Promotion's name text to an entry with provider, frequency and language. These entries
	 * carry no position, count or date; getEntry fills those in. Returns null when there are no
	 * Promotion elements or when reading, parsing, a number or a null lookup fails. The stream is
	 * closed in finally in every case.
	 */
	public static HashMap<String, AdEntry> fetchRemoteConfig(){
		
		String productid = "002";
		String productversion = "019";
		
		String adConfigUrl = "http://config.example/"
				+ productid + "/" + productversion
				+ "/" + "ad_config.xml";

		InputStream resonseStream = null;
		try {
			NodeList nodesList = null;
			"get ad config by url ".concat(adConfigUrl);
			URL url = new URL(adConfigUrl);
			resonseStream = url.openStream();
			
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder documentBuilder = factory.newDocumentBuilder();
			Document doc = documentBuilder.parse(resonseStream);
			Element docEle = doc.getDocumentElement();
			if (docEle == null) {
				return null;
			}
			
			nodesList = docEle.getElementsByTagName("Promotion");
			if (nodesList != null && nodesList.getLength() >0) {
				HashMap<String, AdEntry> map = new HashMap<String, AdEntry>();
				for(int i=0;i<nodesList.getLength();i++){
					String modelChanel=getTagText(docEle,"AdChannel",i);
					String _frequency=getTagText(docEle,"Frequency",i);
					String _conLu=getTagText(docEle,"Language",i);
					String _name=getTagText(docEle,"name",i);
					
					AdEntry entry = new AdEntry();
					entry.language = _conLu;
					entry.frequency = Integer.valueOf(_frequency);
					entry.provider=AdProvider.fromValue(modelChanel);
					map.put(_name, entry);
				}
				return map;
			}else{
				return null;
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return null;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return null;
		}finally {
			if (resonseStream != null) {
				try {
					resonseStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Does nothing for a null entry, so getEntry can pass a position the remote map lacked.
	 */
	public static void mergeLocalCounts(Context context, AdPosition position, AdEntry entry) {
		if (entry != null) {
			AdEntry localEntry = loadLocalEntry(context, position);
			entry.showCount = localEntry.showCount;
			entry.showDate = localEntry.showDate;
		}
	}
	
	/**
	 * entry.position must be set, since its value is the preference key; commit writes
	 * synchronously.
	 */
	public static void saveEntry(Context context,AdEntry entry) {
		SharedPreferences prefs = context.getSharedPreferences(
				"All_AD_STRATEGY", Context.MODE_PRIVATE);
		prefs.edit().putString(entry.position.getValue(), entry.toString())
				.commit();
	}
}
