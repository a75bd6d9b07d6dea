/*
 * Turns a DIDL-Lite XML string from a browse response into a jupnp DIDLContent holding containers,
 * items and their resources. parse drives one pull parser over the whole document and hands each
 * start tag to parseRootTag. parseRootTag checks the namespace and, for a container or item,
 * builds the object from the tag's attributes and hands the same parser to a ContainerParser or
 * ItemParser. These nested parsers share one stream position: each run() advances until its own
 * closing tag, so the outer loop then resumes after that element. DIDLObjectParser maps Dublin
 * Core and UPnP children onto the object's title, class and properties, and the subclasses add res
 * entries and, for containers, nested items.
 */
package com.renridor.dlnalib.dms.model;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;

import org.jupnp.model.types.Datatype;
import org.jupnp.model.types.InvalidValueException;
import org.jupnp.support.model.DIDLAttribute;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.DIDLObject.Property;
import org.jupnp.support.model.Person;
import org.jupnp.support.model.PersonWithRole;
import org.jupnp.support.model.ProtocolInfo;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.WriteStatus;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;
import org.jupnp.util.Exceptions;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The parser classes are inner, non-static classes, so they can call this instance's createItem
 * and createResource while they walk the stream.
 */
public class BrowseResultXmlHelper {
    private static final String TAG = "BrowseResultXmlHelper";
    /**
     * Namespace URIs are matched with equals against getNamespace(), so a document must use these
     * exact strings, trailing slash included. A DIDL-Lite root under any other URI makes
     * parseRootTag throw.
     */
    private static final String XMLNS_DIDL = "urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/";
    private static final String XMLNS_DC = "http://purl.org/dc/elements/1.1/";
    private static final String XMLNS_UPNP = "urn:schemas-upnp-org:metadata-1-0/upnp/";
    private Context context;

    /**
     * Fills one container from the events between its start and end tags. createContainer has
     * already read the start tag's attributes, and run() begins by stepping past that tag.
     */
    class ContainerParser extends DIDLObjectParser<Container> {

        /**
         * This shadows the outer TAG only inside this class, where it names the closing element.
         * Log calls in DIDLObjectParser still use the outer TAG.
         */
        static final String TAG = "container";

        protected ContainerParser(Container container, XmlPullParser pullParser) {
            super(container, pullParser);

        }

        @Override
        protected boolean ending() {
            // True on the container's own DIDL-Lite end tag, which makes run() return. An item's
            // end tag never reaches this check, because the nested ItemParser consumes it.
            return XMLNS_DIDL.equals(pullParser.getNamespace()) && pullParser.getName().equals(TAG);
        }

        @Override
        protected void parseStartTag() throws IOException, XmlPullParserException {
            // Dublin Core and UPnP metadata are handled first. The namespace check below then
            // leaves only DIDL-Lite children such as item and res.
            super.parseStartTag();
            String ns = pullParser.getNamespace();
            String tag = pullParser.getName();

            if (!XMLNS_DIDL.equals(ns)) return;

            if (Tag.item.equals(tag)) {
                // The item is attached to this container, not to the top-level content. Its
                // ItemParser shares this parser and returns on the item's end tag, so this loop
                // resumes right after the item and loses no event.
                final Item item = createItem(pullParser);
                didlObject.addItem(item);
                new ItemParser(item, pullParser).run();
            } else if (Tag.res.equals(tag)) {
                // When createResource returns null because protocolInfo is bad, the text is not
                // read. The text and the res end tag then pass through run(), where ending() is
                // false for res and parseEndTag does nothing.
                final Res res = createResource(pullParser);
                if (res != null) {
                    // nextText() leaves the parser on the res end tag, so the next() call in run()
                    // moves past it without dispatching it.
                    res.setValue(pullParser.nextText());
                    didlObject.addResource(res);
                }
            }
        }

        @Override
        protected void parseEndTag() {
        }
    }

    /**
     * Fills one item. Among DIDL-Lite children it handles only res, so other DIDL-Lite start tags
     * inside an item are ignored.
     */
    class ItemParser extends DIDLObjectParser<Item> {

        static final String TAG = "item";

        protected ItemParser(Item item, XmlPullParser pullParser) {
            super(item, pullParser);
        }

        @Override
        protected boolean ending() {
            // True on the first DIDL-Lite end tag named item after run() starts, which ends this
            // item's loop.
            return XMLNS_DIDL.equals(pullParser.getNamespace()) && pullParser.getName().equals(TAG);
        }

        @Override
        protected void parseEndTag() {

        }

        @Override
        protected void parseStartTag() throws IOException, XmlPullParserException {
            super.parseStartTag();
            String ns = pullParser.getNamespace();
            String tag = pullParser.getName();

            if (!XMLNS_DIDL.equals(ns)) return;
            // res handling mirrors ContainerParser: a resource rejected by createResource is left
            // out, and its text is not read.
            if (Tag.res.equals(tag)) {
                final Res res = createResource(pullParser);
                if (res != null) {
                    res.setValue(pullParser.nextText());
                    didlObject.addResource(res);
                }
            }
        }
    }

    /**
     * Base of the nested-element loops. Every subclass reads from the XmlPullParser the caller is
     * using, so the position in that stream is the state they share.
     */
    abstract class BaseParser {
        protected XmlPullParser pullParser;

        protected BaseParser(XmlPullParser pullParser) {
            this.pullParser = pullParser;
        }

        /**
         * Must be called while the parser is on the element's start tag. The first next() steps
         * past that tag, so it is not dispatched again. On return the parser sits on the closing
         * tag that ending() accepted, and the caller's next() moves on from there.
         */
        protected void run() throws IOException, XmlPullParserException {
            // dispatch parser events to the start/end tag callbacks until the nested tag ends
            int event = pullParser.next();
            do {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        parseStartTag();
                        break;
                    // Only end tags not already consumed by nextText() in a start handler arrive
                    // here, for example those of unrecognised elements or of a rejected res.
                    // ending() is checked first so that the element's own closing tag stops the
                    // loop.
                    case XmlPullParser.END_TAG:
                        if (ending()) return;
                        parseEndTag();
                        break;
                }
                event = pullParser.next();
            } while (event != XmlPullParser.END_DOCUMENT);
        }

        /**
         * Called for every end tag that did not end the loop. Both shown subclasses ignore it.
         */
        protected abstract void parseEndTag();

        /**
         * Called with the parser on a start tag. An implementation that calls nextText() leaves
         * the parser on that element's end tag, so the end tag is never dispatched.
         */
        protected abstract void parseStartTag() throws IOException, XmlPullParserException;

        //To identify a nested tag ends. Should be overridden.
        protected abstract boolean ending();
    }

    /**
     * Holds the object being filled and maps metadata children by namespace URI, then by local
     * name. Subclasses call super.parseStartTag() first and then handle DIDL-Lite children.
     */
    abstract class DIDLObjectParser<T extends DIDLObject> extends BaseParser {

        /**
         * Set once in the constructor. Subclasses add resources and nested items to it.
         */
        T didlObject;

        protected DIDLObjectParser(T didlObject, XmlPullParser pullParser) {
            super(pullParser);
            this.didlObject = didlObject;
        }

        @Override
        protected abstract boolean ending();

        @Override
        protected void parseStartTag() throws IOException, XmlPullParserException {
            // A tag in neither namespace passes through both branches untouched, which leaves it
            // to the subclass. A tag in these namespaces with an unlisted name is not read, so its
            // text and end tag flow on to run().
            String ns = pullParser.getNamespace();
            String tag = pullParser.getName();
            if (XMLNS_DC.equals(ns)) {
                if ("title".equals(tag)) {
                    // Title and creator go through setters. The other elements are each added with
                    // addProperty, so a repeated element such as two dc:contributor entries yields
                    // two properties.
                    didlObject.setTitle(pullParser.nextText());
                } else if ("creator".equals(tag)) {
                    didlObject.setCreator(pullParser.nextText());
                } else if ("description".equals(tag)) {
                    Property.DC.DESCRIPTION descriptionObject = new Property.DC.DESCRIPTION(pullParser.nextText());
                    didlObject.addProperty(descriptionObject);
                } else if ("publisher".equals(tag)) {
                    Property.DC.PUBLISHER publisher = new Property.DC.PUBLISHER(new Person(pullParser.nextText()));
                    didlObject.addProperty(publisher);
                } else if ("contributor".equals(tag)) {
                    Property.DC.CONTRIBUTOR contributor = new Property.DC.CONTRIBUTOR(new Person(pullParser.nextText()));
                    didlObject.addProperty(contributor);
                } else if ("date".equals(tag)) {
                    Property.DC.DATE date = new Property.DC.DATE(pullParser.nextText());
                    didlObject.addProperty(date);
                } else if ("language".equals(tag)) {
                    Property.DC.LANGUAGE language = new Property.DC.LANGUAGE(pullParser.nextText());
                    didlObject.addProperty(language);
                } else if ("rights".equals(tag)) {
                    Property.DC.RIGHTS rights = new Property.DC.RIGHTS(pullParser.nextText());
                    didlObject.addProperty(rights);
                } else if ("relation".equals(tag)) {
                    // URI.create throws IllegalArgumentException on text that is not a valid URI,
                    // such as one containing a space. Nothing here catches it, so the exception
                    // leaves parse; the other URI fields below behave the same way.
                    Property.DC.RELATION relation = new Property.DC.RELATION(URI.create(pullParser.nextText()));
                    didlObject.addProperty(relation);
                }
            } else if (XMLNS_UPNP.equals(ns)) {
                // Attributes are read while the parser is still on the start tag, before nextText().
                String name = pullParser.getAttributeValue(null, "name");
                String role = pullParser.getAttributeValue(null, "role");
                if ("writeStatus".equals(tag)) {
                    // WriteStatus.valueOf accepts only an exact enum constant name. Text in the
                    // wrong case, or empty text, throws; the exception is caught and logged, and
                    // the status stays unset.
                    String statusString = pullParser.nextText();
                    try {
                        didlObject.setWriteStatus(WriteStatus.valueOf(statusString));
                    } catch (Exception ex) {
                        Log.i(TAG, "Ignoring invalid writeStatus value: " + statusString);
                    }
                } else if ("class".equals(tag)) {
                    // The optional name attribute read above is passed as the second constructor
                    // argument, and is null when absent.
                    DIDLObject.Class clazz = new DIDLObject.Class(pullParser.nextText(), name);
                    didlObject.setClazz(clazz);
                } else if ("artist".equals(tag)) {
                    // Artist, actor and author carry the role attribute, which is null when
                    // absent. Producer and director below take only the name.
                    Property.UPNP.ARTIST artist = new Property.UPNP.ARTIST(new PersonWithRole(pullParser.nextText(), role));
                    didlObject.addProperty(artist);
                } else if ("actor".equals(tag)) {
                    Property.UPNP.ACTOR actor = new Property.UPNP.ACTOR(new PersonWithRole(pullParser.nextText(), role));
                    didlObject.addProperty(actor);
                } else if ("author".equals(tag)) {
                    Property.UPNP.AUTHOR author = new Property.UPNP.AUTHOR(new PersonWithRole(pullParser.nextText(), role));
                    didlObject.addProperty(author);
                } else if ("producer".equals(tag)) {
                    Property.UPNP.PRODUCER producer = new Property.UPNP.PRODUCER(new Person(pullParser.nextText()));
                    didlObject.addProperty(producer);
                } else if ("director".equals(tag)) {
                    Property.UPNP.DIRECTOR director = new Property.UPNP.DIRECTOR(new Person(pullParser.nextText()));
                    didlObject.addProperty(director);
                } else if ("longDescription".equals(tag)) {
                    Property.UPNP.LONG_DESCRIPTION description = new Property.UPNP.LONG_DESCRIPTION(pullParser.nextText());
                    didlObject.addProperty(description);
                } else if ("storageUsed".equals(tag)) {
                    // The text must be a plain decimal long. Text such as "12 GB" makes
                    // Long.valueOf throw NumberFormatException, which propagates out of parse. The
                    // Integer-valued fields further down, such as channelNr, behave the same way.
                    Property.UPNP.STORAGE_USED storageUsed = new Property.UPNP.STORAGE_USED(Long.valueOf(pullParser.nextText()));
                    didlObject.addProperty(storageUsed);
                } else if ("storageTotal".equals(tag)) {
                    Property.UPNP.STORAGE_TOTAL storageTotal = new Property.UPNP.STORAGE_TOTAL(Long.valueOf(pullParser.nextText()));
                    didlObject.addProperty(storageTotal);
                } else if ("storageFree".equals(tag)) {
                    Property.UPNP.STORAGE_FREE storageFree = new Property.UPNP.STORAGE_FREE(Long.valueOf(pullParser.nextText()));
                    didlObject.addProperty(storageFree);
                } else if ("storageMaxPartition".equals(tag)) {
                    Property.UPNP.STORAGE_MAX_PARTITION storageMaxPartition = new Property.UPNP.STORAGE_MAX_PARTITION(Long.valueOf(pullParser.nextText()));
                    didlObject.addProperty(storageMaxPartition);
                } else if ("storageMedium".equals(tag)) {
                    // StorageMedium.valueOrVendorSpecificOf converts the raw text, so no exception
                    // handling surrounds this branch.
                    Property.UPNP.STORAGE_MEDIUM storageMedium = new Property.UPNP.STORAGE_MEDIUM(StorageMedium.valueOrVendorSpecificOf(pullParser.nextText()));
                    didlObject.addProperty(storageMedium);
                } else if ("genre".equals(tag)) {
                    Property.UPNP.GENRE genre = new Property.UPNP.GENRE(pullParser.nextText());
                    didlObject.addProperty(genre);
                } else if ("album".equals(tag)) {
                    Property.UPNP.ALBUM album = new Property.UPNP.ALBUM(pullParser.nextText());
                    didlObject.addProperty(album);
                } else if ("playlist".equals(tag)) {
                    Property.UPNP.PLAYLIST playlist = new Property.UPNP.PLAYLIST(pullParser.nextText());
                    didlObject.addProperty(playlist);
                } else if ("region".equals(tag)) {
                    Property.UPNP.REGION region = new Property.UPNP.REGION(pullParser.nextText());
                    didlObject.addProperty(region);
                } else if ("rating".equals(tag)) {
                    Property.UPNP.RATING rating = new Property.UPNP.RATING(pullParser.nextText());
                    didlObject.addProperty(rating);
                } else if ("toc".equals(tag)) {
                    Property.UPNP.TOC toc = new Property.UPNP.TOC(pullParser.nextText());
                    didlObject.addProperty(toc);
                } else if ("albumArtURI".equals(tag)) {
                    Property.UPNP.ALBUM_ART_URI albumArt = new Property.UPNP.ALBUM_ART_URI();
                    // copy the DLNA profile id attribute, if present
                    String attrName;
                    String attrValue;
                    // Attributes are matched by local name only. The first profileID found is
                    // wrapped as an attribute in the DLNA namespace with prefix dlna, and the loop
                    // stops, so any later profileID is ignored.
                    for (int i = 0; i < pullParser.getAttributeCount(); i++) {
                        attrName = pullParser.getAttributeName(i);

                        if ("profileID".equals(attrName)) {
                            attrValue = pullParser.getAttributeValue(i);
                            Property.DLNA.PROFILE_ID profileId = new Property.DLNA.PROFILE_ID(new DIDLAttribute("urn:schemas-dlna-org:metadata-1-0/", "dlna", attrValue));
                            albumArt.addAttribute(profileId);
                            break;
                        }
                    }
                    albumArt.setValue(URI.create(pullParser.nextText()));
                    didlObject.addProperty(albumArt);
                } else if ("artistDiscographyURI".equals(tag)) {
                    Property.UPNP.ARTIST_DISCO_URI e = new Property.UPNP.ARTIST_DISCO_URI(URI.create(pullParser.nextText()));
                    didlObject.addProperty(e);
                } else if ("lyricsURI".equals(tag)) {
                    Property.UPNP.LYRICS_URI e = new Property.UPNP.LYRICS_URI(URI.create(pullParser.nextText()));
                    didlObject.addProperty(e);
                } else if ("icon".equals(tag)) {
                    Property.UPNP.ICON e = new Property.UPNP.ICON(URI.create(pullParser.nextText()));
                    didlObject.addProperty(e);
                } else if ("radioCallSign".equals(tag)) {
                    Property.UPNP.RADIO_CALL_SIGN e = new Property.UPNP.RADIO_CALL_SIGN(pullParser.nextText());
                    didlObject.addProperty(e);
                } else if ("radioStationID".equals(tag)) {
                    Property.UPNP.RADIO_STATION_ID e = new Property.UPNP.RADIO_STATION_ID(pullParser.nextText());
                    didlObject.addProperty(e);
                } else if ("radioBand".equals(tag)) {
                    Property.UPNP.RADIO_BAND e = new Property.UPNP.RADIO_BAND(pullParser.nextText());
                    didlObject.addProperty(e);
                } else if ("channelNr".equals(tag)) {
                    Property.UPNP.CHANNEL_NR e = new Property.UPNP.CHANNEL_NR(Integer.valueOf(pullParser.nextText()));
                    didlObject.addProperty(e);
                } else if ("channelName".equals(tag)) {
                    Property.UPNP.CHANNEL_NAME e = new Property.UPNP.CHANNEL_NAME(pullParser.nextText());
                    didlObject.addProperty(e);
                } else if ("scheduledStartTime".equals(tag)) {
                    Property.UPNP.SCHEDULED_START_TIME e = new Property.UPNP.SCHEDULED_START_TIME(pullParser.nextText());
                    didlObject.addProperty(e);
                } else if ("scheduledEndTime".equals(tag)) {
                    Property.UPNP.SCHEDULED_END_TIME e = new Property.UPNP.SCHEDULED_END_TIME(pullParser.nextText());
                    didlObject.addProperty(e);
                } else if ("DVDRegionCode".equals(tag)) {
                    Property.UPNP.DVD_REGION_CODE e = new Property.UPNP.DVD_REGION_CODE(Integer.valueOf(pullParser.nextText()));
                    didlObject.addProperty(e);
                } else if ("originalTrackNumber".equals(tag)) {
                    Property.UPNP.ORIGINAL_TRACK_NUMBER e = new Property.UPNP.ORIGINAL_TRACK_NUMBER(Integer.valueOf(pullParser.nextText()));
                    didlObject.addProperty(e);
                } else if ("userAnnotation".equals(tag)) {
                    Property.UPNP.USER_ANNOTATION e = new Property.UPNP.USER_ANNOTATION(pullParser.nextText());
                    didlObject.addProperty(e);
                }
            }
        }
    }

    /**
     * Acts only on DIDL-Lite, container and item; any other element, and each of its children, is
     * passed over here. An accepted tag outside the DIDL-Lite namespace raises DIDLXmlException,
     * which aborts the whole parse. A container or item is added to target before its parser runs,
     * and that parser consumes the element through its end tag.
     */
    private void parseRootTag(DIDLContent target, XmlPullParser pullParser) throws DIDLXmlException, IOException, XmlPullParserException {
        String tag = pullParser.getName();
        // The root only has its namespace checked. Its children arrive through later calls from
        // the loop in parse.
        if (tag.equals(Tag.DIDL_Lite)) {
            if (!XMLNS_DIDL.equals(pullParser.getNamespace())) {
                throw new DIDLXmlException("namespace incorrect");
            }
        } else if (tag.equals(Tag.container)) {
            if (!XMLNS_DIDL.equals(pullParser.getNamespace())) {
                throw new DIDLXmlException("namespace incorrect");
            }
            final Container container = createContainer(pullParser);
            target.addContainer(container);
            new ContainerParser(container, pullParser).run();
        } else if (tag.equals(Tag.item)) {
            if (!XMLNS_DIDL.equals(pullParser.getNamespace())) {
                throw new DIDLXmlException("namespace incorrect");
            }
            final Item item = createItem(pullParser);
            target.addItem(item);
            new ItemParser(item, pullParser).run();
        }
    }

    /**
     * Reads the start tag's attributes, so the parser must still be on the container's start tag.
     * An absent id or parentID is passed on as null, because getAttributeValue returns null for a
     * missing attribute.
     */
    private Container createContainer(XmlPullParser parser) {
        final Container container = new Container();
        container.setId(parser.getAttributeValue(null, Attribute.id));
        container.setParentID(parser.getAttributeValue(null, Attribute.parentID));
        final String childCountString = parser.getAttributeValue(null, "childCount");
        if (childCountString != null) {
            // childCount is parsed outside the try below. A non-integer value such as "3.0"
            // therefore throws NumberFormatException out of parse.
            container.setChildCount(Integer.valueOf(childCountString));
        }
        // A single try covers both flags, so an exception while converting restricted also leaves
        // searchable unset. A null result keeps the container's default value.
        try {
            final Boolean restricted = (Boolean) Datatype.Builtin.BOOLEAN.getDatatype().valueOf(parser.getAttributeValue(null, Attribute.restricted));
            if (restricted != null) {
                container.setRestricted(restricted);
            }
            final Boolean searchable = (Boolean) Datatype.Builtin.BOOLEAN.getDatatype().valueOf(parser.getAttributeValue(null, Attribute.searchable));
            if (searchable != null) {
                container.setSearchable(searchable);
            }
        } catch (Exception ignored) {
        }
        return container;
    }

    /**
     * Same attribute rules as createContainer, without childCount or searchable. refID is set only
     * when the attribute is present.
     */
    private Item createItem(XmlPullParser parser) {
        final Item item = new Item();
        item.setId(parser.getAttributeValue(null, Attribute.id));
        item.setParentID(parser.getAttributeValue(null, Attribute.parentID));

        try {
            final Boolean restricted = (Boolean) Datatype.Builtin.BOOLEAN.getDatatype().valueOf(parser.getAttributeValue(null, Attribute.restricted));
            if (restricted != null) {
                item.setRestricted(restricted);
            }
        } catch (Exception ignored) {
        }
        String refID = parser.getAttributeValue(null, "refID");
        if (refID != null) {
            item.setRefID(refID);
        }

        return item;

    }

    /**
     * Returns null only when the protocolInfo attribute cannot be parsed, which makes both callers
     * drop the res element. Numeric attributes go through toLongOrNull, so size="12a" yields a
     * null size rather than an exception. Duration, protection and resolution are stored as the
     * raw strings.
     */
    private Res createResource(XmlPullParser parser) {
        final Res resource = new Res();
        String importUrl = parser.getAttributeValue(null, Attribute.res_importUri);
        if (importUrl != null) {
            // A malformed importUri makes URI.create throw IllegalArgumentException. It is not
            // caught here, unlike the numeric attributes below.
            resource.setImportUri(URI.create(importUrl));
        }
        try {
            String protocol = parser.getAttributeValue(null, Attribute.res_protocolInfo);
            resource.setProtocolInfo(new ProtocolInfo(protocol));
        } catch (InvalidValueException ex) {
            Log.i(TAG, "In DIDLContent, invalid resource protocol info: " + Exceptions.unwrap(ex));
            return null;
        }

        String size = parser.getAttributeValue(null, Attribute.res_size);
        if (size != null) {
            // The null check above skips absent attributes, while toLongOrNull turns present but
            // unparseable text into an explicit null.
            resource.setSize(toLongOrNull(size));
        }

        String duration = parser.getAttributeValue(null, Attribute.res_duration);
        if (duration != null) {
            resource.setDuration(duration);
        }

        String bitrate = parser.getAttributeValue(null, Attribute.res_bitrate);
        if (bitrate != null) {
            resource.setBitrate(toLongOrNull(bitrate));
        }

        String sampleFrequency = parser.getAttributeValue(null, Attribute.res_sampleFrequency);
        if (sampleFrequency != null) {
            resource.setSampleFrequency(toLongOrNull(sampleFrequency));
        }

        String bitsPerSample = parser.getAttributeValue(null, Attribute.res_bitsPerSample);
        if (bitsPerSample != null) {
            resource.setBitsPerSample(toLongOrNull(bitsPerSample));
        }

        String nrAudioChannels = parser.getAttributeValue(null, Attribute.res_nrAudioChannels);
        if (nrAudioChannels != null) {
            resource.setNrAudioChannels(toLongOrNull(nrAudioChannels));
        }

        String colorDepth = parser.getAttributeValue(null, Attribute.res_colorDepth);
        if (colorDepth != null) {
            resource.setColorDepth(toLongOrNull(colorDepth));
        }

        String protection = parser.getAttributeValue(null, Attribute.res_protection);
        if (protection != null) {
            resource.setProtection(protection);
        }

        String resolution = parser.getAttributeValue(null, Attribute.res_resolution);
        if (resolution != null) {
            resource.setResolution(resolution);
        }
        return resource;

    }

    /**
     * "1048576" gives 1048576L. "", "1.5" and "9223372036854775808" (one past Long.MAX_VALUE) each
     * throw NumberFormatException inside and give null.
     */
    private Long toLongOrNull(String text) {
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    // Parses a DIDL-Lite browse result into a DIDLContent
    public DIDLContent parse(Context ctx, String content) throws XmlPullParserException, IOException, DIDLXmlException {
        this.context = ctx;
        DIDLContent result = new DIDLContent();

        XmlPullParser pullParser = Xml.newPullParser();
        // getBytes() encodes with the platform default charset. A null input encoding lets the
        // parser determine the encoding itself, for example from the XML declaration.
        pullParser.setInput(new ByteArrayInputStream(content.getBytes()), null);

        // Starts from the current event, START_DOCUMENT, rather than calling next(), so the root
        // tag is the first START_TAG handled. Nested parsers advance this same parser. After
        // parseRootTag returns for a container or item, the loop's next() continues from that
        // element's end tag.
        int event = pullParser.getEventType();
        do {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.END_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    parseRootTag(result, pullParser);
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            event = pullParser.next();
        } while (event != XmlPullParser.END_DOCUMENT);

        // Runs after the loop, so every container and item is complete, nested items included,
        // when the content is post-processed.
        result.replaceGenericContainerAndItems();
        return result;

    }

    /**
     * Attribute names are looked up with a null namespace, which means unprefixed attributes of
     * the current start tag. The *_value entries hold namespace URIs.
     */
    interface Attribute {
        final static String xmlns_dc = "xmlns:dc";
        final static String xmlns_upnp = "xmlns:upnp";
        final static String xmlns_dlna = "xmlns_dlna";
        final static String xmlns = "xmlns";
        final static String id = "id";
        final static String parentID = "parentID";
        final static String restricted = "restricted";
        final static String searchable = "searchable";
        final static String res_importUri = "importUri";
        final static String res_protocolInfo = "protocolInfo";
        final static String res_size = "size";
        final static String res_duration = "duration";
        final static String res_bitrate = "bitrate";
        final static String res_sampleFrequency = "sampleFrequency";
        final static String res_bitsPerSample = "bitsPerSample";
        final static String res_nrAudioChannels = "nrAudioChannels";
        final static String res_colorDepth = "colorDepth";
        final static String res_protection = "protection";
        final static String res_resolution = "resolution";

        final static String xmlns_dc_value = "http://purl.org/dc/elements/1.1/";
        final static String xmlns_upnp_value = "urn:schemas-upnp-org:metadata-1-0/upnp/";
        final static String xmlns_dlna_value = "urn:schemas-dlna-org:metadata-1-0/";
        final static String xmlns_value = "urn:schemas-upnp-org:metadata-1-0/DIDL-Lite";
    }

    /**
     * Element names for the parsers. DIDL_Lite, container, item and res are compared with the
     * local name returned by getName().
     */
    interface Tag {
        final static String DIDL_Lite = "DIDL-Lite";
        final static String container = "container";
        final static String item = "item";
        final static String res = "res";
        final static String dc_title = "dc:title";
        final static String dc_creator = "dc:creator";
        final static String upnp_artist = "upnp:artist";
        final static String upnp_album = "upnp:album";
        final static String upnp_class = "upnp:class";
        final static String upnp_albumArtURI = "upnp:albumArtURI";
        final static String upnp_originalTrackNumber = "upnp:originalTrackNumber";
    }
}
