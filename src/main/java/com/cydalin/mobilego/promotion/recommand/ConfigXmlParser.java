/*
 * Parses a promotion config. parse sets up a pull parser on the stream, and readConfig walks the
 * "Configuration" root and hands each "Promotion" child to the subclass's readEntry. The helpers
 * readText and skip leave the parser on the end tag of the element they consume.
 */
package com.cydalin.mobilego.promotion.recommand;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ConfigXmlParser {

    // XML abstract types
    public static class Entry {
        public final String url;
        public final String name;
        public final String iconUrl;
        public final String packageName;
        public final Map<String, String> langs;

        public Entry(String name, String iconUrl, String url, Map<String, String> summarys,
                String packageName) {
            this.name = name;
            this.iconUrl = iconUrl;
            this.url = url;
            this.langs = summarys;
            this.packageName = packageName;
        }
    }

    // No namespace
    public static final String ns = null;

    private List<Entry> readConfig(XmlPullParser parser) throws IOException,
            XmlPullParserException {

        List<Entry> entries = new ArrayList<Entry>();
        parser.require(XmlPullParser.START_TAG, ns, "Configuration");
        // readEntry and skip each return on their element's end tag, so the next END_TAG this loop
        // sees is the root's.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            if ("Promotion".equals(parser.getName())) {
                Entry entry = readEntry(parser);
                entries.add(entry);
            } else {
                skip(parser);
            }
        }

        return entries;
    }

    public abstract Entry readEntry(XmlPullParser parser) throws IOException, XmlPullParserException;

    public String readText(XmlPullParser parser) throws IOException, XmlPullParserException {

        String result = "";
        // Returns "" for an element with no text; otherwise returns the trimmed text after moving
        // onto the closing tag.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            result = result.trim();
            parser.nextTag();
        }

        return result;
    }

    public void skip(XmlPullParser parser) throws XmlPullParserException, IOException {

        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }

        // Depth counts open elements from the current start tag: for <a><b/></a>, <b> raises it to
        // 2, </b> lowers it to 1 and </a> to 0, which stops the loop on the skipped element's end
        // tag.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;

                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    public List<Entry> parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = android.util.Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect it; nextTag moves to the root start tag that
            // readConfig requires, and the stream is closed even when parsing fails.
            parser.setInput(in, null);
            parser.nextTag();

            return readConfig(parser);
        } finally {
            in.close();
        }
    }

}
