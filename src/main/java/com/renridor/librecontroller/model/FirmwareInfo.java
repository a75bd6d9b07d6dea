/*
 * Parses a firmware description XML document into three text values: the main version, the MCU
 * version and the firmware URL. It also keeps the URL the document came from. parseFromXml runs
 * the private constructor, which walks the pull-parser events and hands each start tag to
 * parseTag. parseFromXml returns null when parsing fails. Tags other than the three known names
 * are ignored, and a value stays null if its tag is missing or has no text right after it.
 */
package com.renridor.librecontroller.model;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FirmwareInfo {

    private String libreVersion;
    private String mcuVersion;
    private String firmwareUrl;
    public final String downloadUrl;


    private FirmwareInfo(String content, String url)
    throws XmlPullParserException, IOException {

        downloadUrl = url;

        XmlPullParser xpp = Xml.newPullParser();
        // Bytes come from the platform default charset, and a null encoding lets the parser detect
        // the encoding itself.
        xpp.setInput(new ByteArrayInputStream(content.getBytes()), null);

        int event = xpp.getEventType();
        do {
            switch (event) {

                case XmlPullParser.START_DOCUMENT:
                    break;

                case XmlPullParser.START_TAG:
                    parseTag(xpp);
                    break;

                case XmlPullParser.END_TAG:
                    break;

                case XmlPullParser.TEXT:

                default:
                    break;
            }

            // The first event is read before the loop so it is handled too. The loop ends once
            // next() reports END_DOCUMENT.
            event = xpp.next();
        }
        while(event != XmlPullParser.END_DOCUMENT);
    }

    private void parseTag(XmlPullParser xpp)
    throws IOException, XmlPullParserException {
        String tag = xpp.getName();
        switch(tag) {
            case Tag.fw_version:
                // Moves to the tag's content. Only a text event right after the start tag is
                // taken, so an empty element leaves the field null.
                xpp.next();
                if(xpp.getEventType() == XmlPullParser.TEXT) {
                    libreVersion = xpp.getText();
                }
                break;

            case Tag.mcu_version:
                xpp.next();
                if(xpp.getEventType() == XmlPullParser.TEXT) {
                    mcuVersion = xpp.getText();
                }
                break;

            case Tag.firmware:
                xpp.next();
                if(xpp.getEventType() == XmlPullParser.TEXT) {
                    firmwareUrl = xpp.getText();
                }
                break;
        }
    }

    public static FirmwareInfo parseFromXml(String xml, String url) {
        FirmwareInfo info = null;

        try {
            info = new FirmwareInfo(xml, url);
        }
        catch(XmlPullParserException | IOException e) {
            // The error is printed and swallowed, and the caller receives null and must check for
            // it.
            e.printStackTrace();
        }

        return info;
    }

    public String getLibreVersion() {
        return libreVersion;
    }

    public String getMcuVersion() {
        return mcuVersion;
    }

    public String getFirmwareUrl() {
        return firmwareUrl;
    }

    interface Tag {
        String fw_version = "fw_version";
        String mcu_version = "mcu_version";
        String firmware = "firmware";
    }
}
