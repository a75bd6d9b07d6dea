/*
 * Builds and reads DIDL-Lite XML metadata strings that describe one audio item. The two
 * getMetadata overloads turn either a jUPnP MusicTrack or an IPlayable into a document with a
 * DIDL-Lite root, one item and one res element, using Android's XmlSerializer and the names in Tag
 * and Attribute. getPlayableFromMetadata goes the other way: it pull-parses such a string and
 * hands each start tag to parseTag, which fills a MetadataPlayable. Serializing failures give an
 * empty string and parsing failures give null. MIME_TYPES is a separate extension-to-type table
 * filled once when the class loads.
 */
package com.renridor.dlnalib.dms.model;

import android.text.TextUtils;
import android.util.Xml;

import com.renridor.dlnalib.dms.MediaServerUtil;
import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.TimeUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URI;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.jupnp.model.ModelUtil;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.PersonWithRole;
import org.jupnp.support.model.item.MusicTrack;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Holds only static members, so every method works on its arguments and the shared MIME_TYPES
 * table, with no per-instance state.
 */
public class MetadataXmlHelper {

    private static final String TAG = MetadataXmlHelper.class.getSimpleName();

    public static final String NAMESPACE = "";

    /**
     * Maps a lower-case file extension such as "mp3" to a MIME type such as "audio/mpeg". It is
     * package-visible and mutable, and is filled only by the static block below.
     */
    static HashMap<String, String> MIME_TYPES = new HashMap<>();

    static {
        // StringTokenizer's default delimiters include both spaces and tabs, so the uneven tab
        // runs do not matter. The tokens alternate extension then type, giving 24 pairs.
        StringTokenizer sT = new StringTokenizer("css \t text/css "
                + "js \t\t\t text/javascript " + "htm \t text/html "
                + "html \t text/html " + "txt \t text/plain "
                + "asc \t text/plain " + "gif \t image/gif "
                + "jpg \t image/jpeg " + "jpeg \t image/jpeg "
                + "png \t image/png " + "mp3 \t audio/mpeg "
                + "wav \t audio/wav " + "flac \t audio/x-flac "
                + "wma \t audio/x-ms-wma " + "m3u \t audio/mpeg-url "
                + "m4a \t audio/mp4 " + "aac \t audio/mp4 "
                + "aiff \t audio/x-aiff "
                + "pdf \t\t application/pdf " + "doc \t\t application/msword "
                + "ogg \t\t application/ogg " + "zip \t application/octet-stream "
                + "exe \t application/octet-stream " + "class \t application/octet-stream " );

        while ( sT.hasMoreTokens() ) {
            // Each pass takes two tokens, so the string must hold an even number of tokens. An odd
            // count would make the second nextToken throw while the class is being initialized.
            MIME_TYPES.put( sT.nextToken(), sT.nextToken() );
        }
    }

    /**
     * Writes a DIDL-Lite document for the track, leaving out optional elements and attributes when
     * their values are null or empty. The first resource supplies both the res text and all res
     * attributes, so the track must have at least one resource.
     */
    public static String getMetadata(MusicTrack audio){
        String uri = "";
        if(audio.getResources()!=null && audio.getResources().get(0) != null){
            // The first resource's value becomes the text of res. A null value is turned into ""
            // so that serializer.text always gets a string.
            uri = audio.getResources().get(0).getValue();
            if(uri == null){
                uri = "";
            }
        }
        String id = audio.getId();
        String parentId = audio.getParentID();
        String restricted = audio.isRestricted()?"1":"0";
        String upnpClass = audio.getClazz().getValue();
        String title = audio.getTitle();
        String album = audio.getAlbum();
        URI albumArt = audio.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class);
        String albumArtUri = albumArt !=null ? albumArt.toString() : null;
        // author and creator read the same property. The only difference is that creator also
        // serves as the artist fallback below when the track has no artist entry.
        String author = audio.getCreator();
        String creator = audio.getCreator();
        PersonWithRole firstArtist = audio.getFirstArtist();
        // Uses the first artist's name when there is one, otherwise the creator. As a result,
        // upnp:artist may repeat dc:creator.
        String artist = firstArtist!=null ? firstArtist.getName() : creator;
        Integer originalTrack = audio.getOriginalTrackNumber();


        // Res values.

        // Protocol info: protocol:network:contentFormat:additionalInfo
        String protocol = audio.getFirstResource().getProtocolInfo().getProtocol().toString();
        String network = audio.getFirstResource().getProtocolInfo().getNetwork();
        String contentFormat = audio.getFirstResource().getProtocolInfo().getContentFormat();
        String protocolInfo = audio.getFirstResource().getProtocolInfo().toString();
        // When the fourth protocolInfo field is the wildcard "*", the string is rebuilt with the
        // fixed DLNA value in that slot. For example, "http-get:*:audio/mpeg:*" keeps its first
        // three fields and ends with res_protocolInfo_dlna_value. Any other fourth field keeps the
        // resource's own toString form.
        if(audio.getFirstResource().getProtocolInfo().getAdditionalInfo().equals("*")){
            protocolInfo = protocol + ":" + network + ":" + contentFormat + ":"+ Attribute.res_protocolInfo_dlna_value;
        }


        Long bitrate = audio.getFirstResource().getBitrate();
        Long sampleFrequency = audio.getFirstResource().getSampleFrequency();
        Long nrAudioChannels = audio.getFirstResource().getNrAudioChannels();
        Long size = audio.getFirstResource().getSize();
        String duration = audio.getFirstResource().getDuration();


        // Output goes to an in-memory StringWriter, so the returned String is the whole document.
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter sw = new StringWriter();

        try {
            serializer.setOutput(sw);

            // DIDL-Lite
            serializer.startTag(NAMESPACE, Tag.DIDL_Lite);
            serializer.attribute(NAMESPACE, Attribute.xmlns, Attribute.xmlns_value);
            serializer.attribute(NAMESPACE, Attribute.xmlns_upnp, Attribute.xmlns_upnp_value);
            serializer.attribute(NAMESPACE, Attribute.xmlns_dc, Attribute.xmlns_dc_value);
            serializer.attribute(NAMESPACE, Attribute.xmlns_dlna, Attribute.xmlns_dlna_value);

                // item
                serializer.startTag(NAMESPACE, Tag.item);
                // The item's id, parentID and restricted flag are copied from the track.
                // restricted is written as "1" or "0".
                serializer.attribute(NAMESPACE, Attribute.item_id, id);
                serializer.attribute(NAMESPACE, Attribute.item_parentID, parentId);
                serializer.attribute(NAMESPACE, Attribute.item_restricted, restricted);

                    // upnp:class
                    serializer.startTag(NAMESPACE, Tag.upnp_class);
                    // upnp:class is written every time, while each later child element is guarded
                    // by its own null or empty check.
                    serializer.text(upnpClass);
                    serializer.endTag(NAMESPACE, Tag.upnp_class);
                    // dc:title
                    if(!TextUtils.isEmpty(title)){
                        serializer.startTag(NAMESPACE, Tag.dc_title);
                        serializer.text(title);
                        serializer.endTag(NAMESPACE, Tag.dc_title);
                    }
                    if(!TextUtils.isEmpty(author)){
                        // dc:creator
                        serializer.startTag(NAMESPACE, Tag.dc_creator);
                        serializer.text(author);
                        serializer.endTag(NAMESPACE, Tag.dc_creator);
                    }
                    if(!TextUtils.isEmpty(artist)){
                        // upnp:artist
                        serializer.startTag(NAMESPACE, Tag.upnp_artist);
                        serializer.text(artist);
                        serializer.endTag(NAMESPACE, Tag.upnp_artist);
                    }
                    if(!TextUtils.isEmpty(album)){
                        // upnp:album
                        serializer.startTag(NAMESPACE, Tag.upnp_album);
                        serializer.text(album);
                        serializer.endTag(NAMESPACE, Tag.upnp_album);
                    }

                    if(albumArtUri!=null && !albumArtUri.isEmpty()){
                        // upnp:albumArtURI
                        serializer.startTag(NAMESPACE, Tag.upnp_albumArtURI);
                        serializer.text(albumArtUri);
                        serializer.endTag(NAMESPACE, Tag.upnp_albumArtURI);
                    }

                    // upnp:originalTrackNumber
                    if(originalTrack!=null){
                        // The track number is written in decimal through Integer.toString, and
                        // only when it was set.
                        serializer.startTag(NAMESPACE, Tag.upnp_originalTrackNumber);
                        serializer.text(originalTrack.toString());
                        serializer.endTag(NAMESPACE, Tag.upnp_originalTrackNumber);
                    }



                    // res
                        serializer.startTag(NAMESPACE, Tag.res);
                        // XmlSerializer allows attributes only straight after startTag and before
                        // any text. That is why all res attributes are written before the URI
                        // text.
                        serializer.attribute(NAMESPACE, Attribute.res_protocolInfo, protocolInfo);
                        // A bitrate of 0 is treated like a missing one and left out.
                        // sampleFrequency, nrAudioChannels and size are left out only when null,
                        // so a 0 for them is still written.
                        if(bitrate!=null && !bitrate.equals(0L))
                            serializer.attribute(NAMESPACE, Attribute.res_bitrate, bitrate.toString());
                        if(sampleFrequency!=null)
                            serializer.attribute(NAMESPACE, Attribute.res_sampleFrequency, sampleFrequency.toString());
                        if(nrAudioChannels != null)
                            serializer.attribute(NAMESPACE, Attribute.res_nrAudioChannels, nrAudioChannels.toString());
                        if(size!=null)
                            serializer.attribute(NAMESPACE, Attribute.res_size, size.toString());
                        if(!TextUtils.isEmpty(duration)) {
                            serializer.attribute(NAMESPACE, Attribute.res_duration, duration);
                        }
                            // The resource URI is the element's text content, not an attribute,
                            // which is where parseTag reads it back.
                            serializer.text(uri);
                        serializer.endTag(NAMESPACE, Tag.res);

                serializer.endTag(NAMESPACE, Tag.item);

            serializer.endTag(NAMESPACE, Tag.DIDL_Lite);

            // endDocument closes any open tags and flushes the serializer into sw before the
            // string is taken.
            serializer.endDocument();
            return sw.toString();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Reached only after an IOException or IllegalArgumentException from the serializer.
        // Callers get "" rather than null or a partial document.
        return "";
    }

    /**
     * Serializes an IPlayable into the same DIDL-Lite shape. protocolInfo and size come from
     * DIDLPlayable, so any other IPlayable implementation fails the cast with a ClassCastException
     * before any XML is written.
     */
    public static String getMetadata(IPlayable playable){

        String uri = playable.getURI();
        String album = playable.getAlbum();
        String albumArtUri = playable.getAlbumArt();
        String artist = playable.getArtist();
        String protocolInfo = ((DIDLPlayable)playable).getProtocolInfo();
        long bitrate = playable.getBitrate();
        long size = ((DIDLPlayable)playable).getSize();
        // The duration is formatted by TimeUtil.toTimeString and written as the res duration
        // attribute on every call.
        String duration = TimeUtil.toTimeString(playable.getDuration());

        XmlSerializer serializer = Xml.newSerializer();
        StringWriter sw = new StringWriter();

        try {
            serializer.setOutput(sw);

            // DIDL-Lite
            serializer.startTag(NAMESPACE, Tag.DIDL_Lite);
            serializer.attribute(NAMESPACE, Attribute.xmlns, Attribute.xmlns_value);
            serializer.attribute(NAMESPACE, Attribute.xmlns_upnp, Attribute.xmlns_upnp_value);
            serializer.attribute(NAMESPACE, Attribute.xmlns_dc, Attribute.xmlns_dc_value);
            serializer.attribute(NAMESPACE, Attribute.xmlns_dlna, Attribute.xmlns_dlna_value);

            // item
            serializer.startTag(NAMESPACE, Tag.item);
            // id, parentID and restricted are fixed at "1" here, because an IPlayable carries no
            // container identity.
            serializer.attribute(NAMESPACE, Attribute.item_id, "1");
            serializer.attribute(NAMESPACE, Attribute.item_parentID, "1");
            serializer.attribute(NAMESPACE, Attribute.item_restricted, "1");

            // upnp:class
            serializer.startTag(NAMESPACE, Tag.upnp_class);
            // The UPnP class is always the music-track class, whatever the playable holds.
            serializer.text("object.item.audioItem.musicTrack");
            serializer.endTag(NAMESPACE, Tag.upnp_class);
            // dc:title
            serializer.startTag(NAMESPACE, Tag.dc_title);
            // Unlike the MusicTrack overload, title, creator, artist and album are written
            // unconditionally. Only albumArtURI is skipped when null or empty.
            serializer.text(playable.getTitle());
            serializer.endTag(NAMESPACE, Tag.dc_title);

            // dc:creator
            serializer.startTag(NAMESPACE, Tag.dc_creator);
            // dc:creator and upnp:artist both carry the playable's artist.
            serializer.text(playable.getArtist());
            serializer.endTag(NAMESPACE, Tag.dc_creator);

            // upnp:artist
            serializer.startTag(NAMESPACE, Tag.upnp_artist);
            serializer.text(artist);
            serializer.endTag(NAMESPACE, Tag.upnp_artist);

            // upnp:album
            serializer.startTag(NAMESPACE, Tag.upnp_album);
            serializer.text(album);
            serializer.endTag(NAMESPACE, Tag.upnp_album);

            if(albumArtUri!=null && !albumArtUri.isEmpty()){
                // upnp:albumArtURI
                serializer.startTag(NAMESPACE, Tag.upnp_albumArtURI);
                serializer.text(albumArtUri);
                serializer.endTag(NAMESPACE, Tag.upnp_albumArtURI);
            }

            // res
            serializer.startTag(NAMESPACE, Tag.res);
            serializer.attribute(NAMESPACE, Attribute.res_protocolInfo, protocolInfo);
            // bitrate and size are primitives, so 0 stands for "unknown" and the attribute is left
            // out in that case.
            if(bitrate!=0)
                serializer.attribute(NAMESPACE, Attribute.res_bitrate, ""+bitrate);
            if(size!=0)
                serializer.attribute(NAMESPACE, Attribute.res_size, ""+size);
            serializer.attribute(NAMESPACE, Attribute.res_duration, duration);
            serializer.text(uri);
            serializer.endTag(NAMESPACE, Tag.res);

            serializer.endTag(NAMESPACE, Tag.item);

            serializer.endTag(NAMESPACE, Tag.DIDL_Lite);

            serializer.endDocument();
            return sw.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Parses a DIDL-Lite string into a MetadataPlayable that also keeps the raw string. Fields not
     * found in the XML are left as MetadataPlayable sets them, except duration, which parseTag
     * sets whenever it sees a res element.
     */
    public static MetadataPlayable getPlayableFromMetadata(String metadata){

        MetadataPlayable playable = new MetadataPlayable(metadata);

        XmlPullParser parser = Xml.newPullParser();
        try {
            // The string is encoded with the platform default charset. Passing a null encoding
            // lets the parser detect the encoding from the bytes and any XML declaration.
            parser.setInput(new ByteArrayInputStream(metadata.getBytes()), null);
            int eventType = parser.getEventType();
            // The loop visits every event up to END_DOCUMENT and hands each START_TAG to parseTag.
            // parseTag may itself advance one event onto the text, and the next() below then moves
            // past that event.
            do{
                switch(eventType){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        parseTag(playable, parser);
                        break;
                }
                eventType = parser.next();
            }while(eventType != XmlPullParser.END_DOCUMENT);
            return playable;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after a parse or read error. A partly filled playable is thrown away and
        // null is returned.
        return null;
    }

    /**
     * Rebuilds the prefixed name so it can match the Tag constants. With namespace processing off,
     * getPrefix is null and getName already holds "dc:title". With it on, the prefix and name are
     * joined back into that same form.
     */
    private static void parseTag(MetadataPlayable playable, XmlPullParser parser) throws IOException, XmlPullParserException {
        String tagName = parser.getPrefix() == null ? parser.getName() : parser.getPrefix() + ":" + parser.getName();

        if(tagName.equals(Tag.dc_title)){
            // Only the event right after the start tag is checked. If it is not TEXT, for example
            // in an empty element, the field is left unchanged.
            parser.next();
            if(parser.getEventType()== XmlPullParser.TEXT){
                playable.setTitle(parser.getText());
            }
        }else if(tagName.equals(Tag.dc_creator)){
            // dc:creator and upnp:artist both set the artist, so the one that comes later in the
            // document wins. In the output of getMetadata, upnp:artist comes after dc:creator.
            parser.next();
            if(parser.getEventType()== XmlPullParser.TEXT){
                playable.setArtist(parser.getText());
            }
        }else if(tagName.equals(Tag.upnp_artist)){
            parser.next();
            if(parser.getEventType()== XmlPullParser.TEXT){
                playable.setArtist(parser.getText());
            }
        }else if(tagName.equals(Tag.upnp_album)){
            parser.next();
            if(parser.getEventType()== XmlPullParser.TEXT){
                playable.setAlbum(parser.getText());
            }
        }else if(tagName.equals(Tag.upnp_albumArtURI)){
            parser.next();
            if(parser.getEventType()== XmlPullParser.TEXT){
                playable.setAlbumArt(parser.getText());
            }
        }else if(tagName.equals(Tag.res)){

            // The duration must be read before next(), because attributes are only available while
            // the parser sits on the START_TAG.
            String durationTimeText = parser.getAttributeValue(null, Attribute.res_duration);
            if(durationTimeText != null){
                // Drop fractional seconds before parsing.
                int index = durationTimeText.indexOf(".");
                if(index != -1)
                    durationTimeText = durationTimeText.substring(0, index);
                // ModelUtil.fromTimeString returns whole seconds as a long, which is narrowed to
                // int. For example, "0:03:25" gives 205.
                int durationTime = (int)ModelUtil.fromTimeString(durationTimeText);
                String durationText = MediaServerUtil.toTimeString(durationTime);
                playable.setDuration(durationTime);
                playable.setDurationText(durationText);
            }else{
                // A res element with no duration attribute resets the duration to 0 and the text
                // to "00:00:00".
                playable.setDuration(0);
                playable.setDurationText("00:00:00");
            }
            // The res text is the media URI. If there are several res elements, the last one's URI
            // and duration are the ones kept.
            parser.next();
            if(parser.getEventType()== XmlPullParser.TEXT){
                playable.setUri(parser.getText());
            }
        }
    }

    /**
     * Element names include their prefixes literally, because every tag is written and matched
     * with the empty NAMESPACE instead of real namespace handling.
     */
    interface Tag{
        String DIDL_Lite = "DIDL-Lite";
        String item = "item";
        String dc_title ="dc:title";
        String dc_creator = "dc:creator";
        String upnp_artist = "upnp:artist";
        String upnp_album = "upnp:album";
        String upnp_albumArtURI = "upnp:albumArtURI";
        String upnp_originalTrackNumber = "upnp:originalTrackNumber";
        String upnp_class = "upnp:class";
        String res = "res";
    }

    /**
     * Attribute names, including the xmlns declarations, are written as plain attributes on the
     * root so that the literal prefixes resolve.
     */
    interface Attribute{
        String xmlns = "xmlns";
        String xmlns_dc ="xmlns:dc";
        String xmlns_upnp = "xmlns:upnp";
        String xmlns_dlna = "xmlns:dlna";
        String item_id = "id";
        String item_parentID = "parentID";
        String item_restricted = "restricted";
        String res_duration = "duration";
        String res_sampleFrequency = "sampleFrequency";
        String res_nrAudioChannels = "nrAudioChannels";
        String res_size = "size";
        String res_bitrate = "bitrate";
        String res_protocolInfo = "protocolInfo";
        /**
         * Placed as the fourth protocolInfo field only when a MusicTrack's own fourth field is
         * "*".
         */
        String res_protocolInfo_dlna_value = "DLNA.ORG_OP=01;DLNA.ORG_FLAGS=01700000000000000000000000000000";


        /**
         * URIs bound to the default, dc, upnp and dlna prefixes on the DIDL-Lite root element.
         */
        String xmlns_value = "urn:schemas-upnp-org:metadata-1-0/DIDL-Lite";
        String xmlns_dc_value = "http://purl.org/dc/elements/1.1/";
        String xmlns_upnp_value = "urn:schemas-upnp-org:metadata-1-0/upnp/";
        String xmlns_dlna_value = "urn:schemas-dlna-org:metadata-1-0/";
    }



}
