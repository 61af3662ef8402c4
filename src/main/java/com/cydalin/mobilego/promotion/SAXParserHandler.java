/*
 * Reads an XML document with SAX into lists that callers read through the getters after ReadXML
 * returns. startDocument creates fresh lists and captures the device locale. startElement records
 * the current element name, starting a Promotion on <Promotion> and recording the update_time and
 * name attributes of each <item>. characters routes text by that name, and endElement stores the
 * finished promotion and clears the name. The getters return null until a parse has reached
 * startDocument, and each later parse replaces the earlier lists.
 */
package com.cydalin.mobilego.promotion;

import android.text.TextUtils;

import common.app.core.util.PrefUtils;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SAXParserHandler extends DefaultHandler {

    private ArrayList<Promotion> promotions;
    private String curNode;
    private Promotion promotion;
    private String lang, area;
    private ArrayList<String> updateTimes;
    private ArrayList<String> configNames;
    private ArrayList<String> configUrls;

    /**
     * Any setup or parse failure is printed and swallowed, so callers get whatever the lists held
     * when parsing stopped.
     */
    public void ReadXML(InputStream in) {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            // external entities are never loaded
            reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            reader.setContentHandler(this);
            reader.parse(new InputSource(in));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // SAX may split one element's text across several calls, and each call is handled on its
        // own.
        super.characters(ch, start, length);
        String text = new String(ch, start, length);

        if (curNode.equals("src")) {
            configUrls.add(text);
        }

        if (curNode.equals("UpateInterval")) {
            // Non-numeric text throws NumberFormatException, which ReadXML's catch turns into the
            // end of the parse.
            PrefUtils.setUpdateInterval(Integer.valueOf(text));
        }
        // Image choice for locale fr/CA: text in image_fr_CA always sets the image. Text in any
        // element whose name contains image_fr (for example image_fr_FR) is used only while the
        // image is still empty, and image_en only after that. Because the fallbacks test for
        // emptiness, the first matching fallback in document order wins, and only the exact match
        // can replace it.
        if (promotion != null) {
            if (curNode.equals("id")) {
                promotion.setId(text);
            } else if (curNode.equals("image_" + lang + "_" + area)) {// image of this language and country
                promotion.setImage(text);
            } else if (TextUtils.isEmpty(promotion.getImage()) && curNode.contains("image_" + lang)) {// parse probable image of this lang
                // no image for the country yet, use one for the language
                promotion.setImage(text);
            } else if (TextUtils.isEmpty(promotion.getImage()) && curNode.contains("image_en")) {// parse probable english image
                // no image for the language yet, fall back to english
                promotion.setImage(text);
            } else if (curNode.equals("url")) {
                promotion.setUrl(text);
            }
        }


    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);

        // With namespace awareness on, localName has no prefix. A promotion is stored only if a
        // <Promotion> start created it.
        if (localName.equals("Promotion")) {
            if (promotion != null) {
                promotions.add(promotion);
                promotion = null;
            }
        }

        // Clearing the name means text between elements, such as whitespace after a closing tag,
        // matches no branch in characters.
        curNode = "";
    }

    public ArrayList<String> getConfigNames() {
        return configNames;
    }

    public ArrayList<String> getConfigUrls() {
        return configUrls;
    }

    public ArrayList<Promotion> getPromotions() {
        return promotions;
    }


    public ArrayList<String> getUpdateTimes() {
        return updateTimes;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // Read once per document; the language (for example "en") and country (for example "US")
        // build the image element names.
        lang = Locale.getDefault().getLanguage();
        area = Locale.getDefault().getCountry();
        promotions = new ArrayList<Promotion>();
        updateTimes = new ArrayList<String>();
        configNames = new ArrayList<String>();
        configUrls = new ArrayList<String>();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        curNode = localName;

        if (curNode.equals("Promotion")) {
            // A new Promotion replaces any unfinished one without storing it.
            promotion = new Promotion();
        } else if (curNode.equals("item")) {
            // <item> carries a config's update time and name
            String time = attributes.getValue("update_time");
            updateTimes.add(time);
            String name = attributes.getValue("name");
            configNames.add(name);
        }


    }
}
