/*
 * Builds a DIDL-Lite XML description, the UPnP metadata format, for one IPlayable. A static table
 * maps file extensions to MIME types, and getMetadata looks up the item's getMimeType value in it
 * to form the res protocolInfo. The serializer writes a fixed nesting: DIDL-Lite, then item, then
 * class, title, creator, artist, album, optional album art, and res holding the URI.
 */
package com.renridor.playbacklib;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.xmlpull.v1.XmlSerializer;

public class MetadataXmlHelper {

    /**
     * Keyed by lowercase file extension, so getMetadata lowercases getMimeType before the lookup;
     * a later pair with the same extension would overwrite an earlier one.
     */
    static HashMap<String, String> MIME_TYPES = new HashMap<>();
    static {
        // StringTokenizer's default delimiters include space and tab, so the string splits into
        // alternating extension and MIME-type tokens however many tabs separate them.
        StringTokenizer st = new StringTokenizer(
                "css\t\ttext/css " +
                "js\t\t\ttext/javascript " +
                "htm\t\ttext/html " +
                "html\t\ttext/html " +
                "txt\t\ttext/plain " +
                "asc\t\ttext/plain " +
                "gif\t\timage/gif " +
                "jpg\t\timage/jpeg " +
                "jpeg\t\timage/jpeg " +
                "png\t\timage/png " +
                "mp3\t\taudio/mpeg " +
                "wav\t\taudio/wav " +
                "flac\t\taudio/x-flac " +
                "wma\t\taudio/x-ms-wma " +
                "m3u\t\taudio/mpeg-url " +
                "m4a\t\taudio/mp4 " +
                "aac\t\taudio/mp4 " +
                "aiff\t\taudio/x-aiff " +
                "pdf\t\tapplication/pdf " +
                "doc\t\tapplication/msword " +
                "ogg\t\tapplication/ogg " +
                "zip\t\tapplication/octet-stream " +
                "exe\t\tapplication/octet-stream " +
                "class\t\tapplication/octet-stream " );

        // Reads two tokens per pass; the token count must stay even, or the second nextToken
        // throws NoSuchElementException during class initialisation.
        while(st.hasMoreTokens()) {
            MIME_TYPES.put(st.nextToken(), st.nextToken());
        }
    }

    public static final String NAMESPACE = "";
    private static final String TAG = MetadataXmlHelper.class.getSimpleName();

    /**
     * Element names carry their prefixes literally, as in "upnp:class"; the matching xmlns:upnp,
     * xmlns:dc and xmlns:dlna declarations are written as ordinary attributes on the root element.
     */
    interface Tag {
        String DIDL_Lite = "DIDL-Lite";
        String item = "item";

        String upnp_class = "upnp:class";

        String dc_title = "dc:title";
        String dc_creator = "dc:creator";
        String upnp_artist = "upnp:artist";
        String upnp_album = "upnp:album";
        String upnp_originalTrackNumber = "upnp:originalTrackNumber";
        String upnp_albumArtURI = "upnp:albumArtURI";
        String res = "res";
    }

    interface Attribute {
        String xmlns = "xmlns";
        String xmlns_value = "urn:schemas-upnp-org:metadata-1-0/DIDL-Lite";
        String xmlns_upnp = "xmlns:upnp";
        String xmlns_upnp_value = "urn:schemas-upnp-org:metadata-1-0/upnp/";
        String xmlns_dc = "xmlns:dc";
        String xmlns_dc_value = "http://purl.org/dc/elements/1.1/";
        String xmlns_dlna = "xmlns:dlna";
        String xmlns_dlna_value = "urn:schemas-dlna-org:metadata-1-0/";

        String item_id = "id";
        String item_parentID = "parentID";
        String item_restricted = "restricted";

        String res_protocolInfo = "protocolInfo";
        String res_protocolInfo_dlna_value = "DLNA.ORG_OP=01;DLNA.ORG_FLAGS=01700000000000000000000000000000";
        String res_nrAudioChannels = "nrAudioChannels";
        String res_sampleFrequency = "sampleFrequency";
        String res_size = "size";
        String res_duration = "duration";
        String res_bitrate = "bitrate";
    }

    /**
     * Produces one DIDL-Lite document holding exactly one item; getMimeType must not return null,
     * because it is lowercased before the table lookup.
     */
    public static String getMetadata(IPlayable playable) {
        String uri = playable.getURI();
        String album = playable.getAlbum();
        String albumArt = playable.getAlbumArt();
        String artist = playable.getArtist();
        // protocolInfo has four colon-separated fields: protocol, network, content format and
        // extra info. Example: getMimeType "MP3" lowercases to "mp3", maps to "audio/mpeg", and
        // gives "http-get:*:audio/mpeg:" followed by the DLNA flag string; an extension missing
        // from MIME_TYPES yields null, which concatenation writes as "null".
        String protocolInfo = "http-get" + ":*:" +
                MIME_TYPES.get(playable.getMimeType().toLowerCase()) + ":" +
                Attribute.res_protocolInfo_dlna_value;
        long bitrate = playable.getBitrate();

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);

            xmlSerializer.startTag(NAMESPACE, Tag.DIDL_Lite);
            xmlSerializer.attribute(NAMESPACE, Attribute.xmlns, Attribute.xmlns_value);
            xmlSerializer.attribute(NAMESPACE, Attribute.xmlns_upnp, Attribute.xmlns_upnp_value);
            xmlSerializer.attribute(NAMESPACE, Attribute.xmlns_dc, Attribute.xmlns_dc_value);
            xmlSerializer.attribute(NAMESPACE, Attribute.xmlns_dlna, Attribute.xmlns_dlna_value);

            xmlSerializer.startTag(NAMESPACE, Tag.item);
            // The id, parentID and restricted attributes are "1" for every playable.
            xmlSerializer.attribute(NAMESPACE, Attribute.item_id, "1");
            xmlSerializer.attribute(NAMESPACE, Attribute.item_parentID, "1");
            xmlSerializer.attribute(NAMESPACE, Attribute.item_restricted, "1");

            // The class is always musicTrack, whatever the playable's MIME type.
            xmlSerializer.startTag(NAMESPACE, Tag.upnp_class);
            xmlSerializer.text("object.item.audioItem.musicTrack");
            xmlSerializer.endTag(NAMESPACE, Tag.upnp_class);

            xmlSerializer.startTag(NAMESPACE, Tag.dc_title);
            xmlSerializer.text(playable.getTitle());
            xmlSerializer.endTag(NAMESPACE, Tag.dc_title);
            // dc:creator and upnp:artist both carry getArtist, one read inline and one from the
            // local read earlier.
            xmlSerializer.startTag(NAMESPACE, Tag.dc_creator);
            xmlSerializer.text(playable.getArtist());
            xmlSerializer.endTag(NAMESPACE, Tag.dc_creator);
            xmlSerializer.startTag(NAMESPACE, Tag.upnp_artist);
            xmlSerializer.text(artist);
            xmlSerializer.endTag(NAMESPACE, Tag.upnp_artist);
            xmlSerializer.startTag(NAMESPACE, Tag.upnp_album);
            xmlSerializer.text(album);
            xmlSerializer.endTag(NAMESPACE, Tag.upnp_album);
            if (albumArt != null && !albumArt.isEmpty()) {
                xmlSerializer.startTag(NAMESPACE, Tag.upnp_albumArtURI);
                xmlSerializer.text(albumArt);
                xmlSerializer.endTag(NAMESPACE, Tag.upnp_albumArtURI);
            }

            xmlSerializer.startTag(NAMESPACE, Tag.res);
            xmlSerializer.attribute(NAMESPACE, Attribute.res_protocolInfo, protocolInfo);
            // A bitrate of 0 omits the attribute instead of writing "0".
            if (bitrate != 0) {
                xmlSerializer.attribute(NAMESPACE, Attribute.res_bitrate, bitrate + "");
            }
            xmlSerializer.text(uri);
            xmlSerializer.endTag(NAMESPACE, Tag.res);

            xmlSerializer.endTag(NAMESPACE, Tag.item);
            xmlSerializer.endTag(NAMESPACE, Tag.DIDL_Lite);

            xmlSerializer.endDocument();

            return writer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
