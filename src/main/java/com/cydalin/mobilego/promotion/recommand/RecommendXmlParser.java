/*
 * Builds an Entry from one Promotion element of an XML pull stream. readEntry walks that element's
 * direct children and keeps the text of AppName, AppIcon, AppUrl and PackageName. It hands
 * AppStrings to readMulitLangTips to get a name-to-text map, and passes every other child to the
 * inherited skip. The parser must be on the Promotion start tag when readEntry is called.
 */
package com.cydalin.mobilego.promotion.recommand;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecommendXmlParser extends ConfigXmlParser {
	
	/**
	 * Each child of AppStrings adds one map entry: its tag name maps to readText's result, and a
	 * repeated tag keeps the last value. Parse and I/O errors are printed and swallowed, so the
	 * caller gets whatever was collected before the failure, possibly an empty map.
	 */
	private Map<String, String> readMulitLangTips(XmlPullParser parser) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			parser.require(XmlPullParser.START_TAG, ns, "AppStrings");
			while (parser.next() != XmlPullParser.END_TAG) {

				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}

				String name = parser.getName();
				map.put(name, readText(parser));

			}
			parser.require(XmlPullParser.END_TAG, ns, "AppStrings");
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return map;
	}

	@Override
	public Entry readEntry(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "Promotion");

		String appName = null;
		String appIcon = null;
		String appUrl = null;
		Map<String, String> appStrings = null;
		String packageName = null;
		// Only start tags are dispatched; text and whitespace events are passed over. A tag that
		// never appears leaves its value null in the Entry, and a repeated tag keeps its last
		// value.
		while (parser.next() != XmlPullParser.END_TAG) {
			
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String name = parser.getName();
			if ("AppName".equals(name)) {
				appName = readText(parser);
				continue;
			}
			if ("AppIcon".equals(name)) {
				appIcon = readText(parser);
				continue;
			}

			if ("AppUrl".equals(name)) {
				appUrl = readText(parser);
				continue;
			}
			
			if ("PackageName".equals(name)) {
				packageName = readText(parser);
				continue;
			}

			if ("AppStrings".equals(name)) {
				appStrings = readMulitLangTips(parser);
				continue;
			}
			
			skip(parser);
		}

		return new Entry(appName, appIcon, appUrl, appStrings, packageName);
	}

}
