/*
 * Reads one "Promotion" element of the carousel config, keeping the text of "image_en_US" as the
 * image URL and of "url" as the link, and skipping every other child.
 */
package com.cydalin.mobilego.promotion.recommand;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CarouselXmlParser extends ConfigXmlParser {

	@Override
	public Entry readEntry(XmlPullParser parser) throws IOException, XmlPullParserException {

		parser.require(XmlPullParser.START_TAG, null, "Promotion");
		String iconUrl = null;
		String url = null;

		while (parser.next() != XmlPullParser.END_TAG) {

			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;

			String name = parser.getName();
			if ("image_en_US".equals(name))
				iconUrl = readText(parser);
			else if ("url".equals(name))
				url = readText(parser);
			else
				skip(parser);
		}

		// Name, summaries and package name stay null for carousel entries.
		return new Entry(null, iconUrl, url, null, null);
	}

}
