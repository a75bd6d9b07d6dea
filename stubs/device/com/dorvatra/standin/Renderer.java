/*
 * Stand-in for the UPnP media renderer inside a speaker (part of the device, not rebuilt): a
 * MediaRenderer:1 on the speaker's own address with AVTransport (SetAVTransportURI,
 * SetNextAVTransportURI, Play, Pause, Stop, Seek, position and transport info), RenderingControl
 * (volume, mute) and ConnectionManager, evented through LastChange. It fetches nothing: it keeps
 * what it is given and tells its speaker (Speaker.java), which reports the track over LUCI as a
 * real speaker does. finish() ends the current track: the next one given plays on gaplessly, or
 * the speaker reports the end.
 */
package com.dorvatra.standin;

import org.jupnp.UpnpService;
import org.jupnp.binding.LocalServiceBindingException;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.ModelUtil;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.StateVariable;
import org.jupnp.model.meta.StateVariableEventDetails;
import org.jupnp.model.state.StateVariableAccessor;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.avtransport.AVTransportException;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.jupnp.support.avtransport.lastchange.AVTransportVariable;
import org.jupnp.support.connectionmanager.ConnectionManagerService;
import org.jupnp.support.lastchange.LastChangeAwareServiceManager;
import org.jupnp.support.lastchange.LastChangeDelegator;
import org.jupnp.support.lastchange.LastChangeParser;
import org.jupnp.support.model.Channel;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;
import org.jupnp.support.renderingcontrol.lastchange.ChannelVolume;
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlLastChangeParser;
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlVariable;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

public class Renderer {

    static final int LUCI_PLAYING = 0, LUCI_STOPPED = 1, LUCI_PAUSED = 2;

    public final Speaker speaker;
    public volatile String uri = "", metadata = "", nextUri = "", nextMetadata = "";
    public volatile TransportState state = TransportState.NO_MEDIA_PRESENT;
    public volatile int volume = 30;
    public volatile boolean mute;
    /** The URIs played, in order. */
    public final List<String> played = new CopyOnWriteArrayList<>();
    private volatile long positionMillis, playingSince;
    private LastChangeAwareServiceManager<Transport> transport;
    private LastChangeAwareServiceManager<Rendering> rendering;
    private UpnpService upnp;
    private final ScheduledExecutorService events = Executors.newSingleThreadScheduledExecutor();

    public Renderer(Speaker speaker) {
        this.speaker = speaker;
    }

    public Renderer start() {
        LocalService<Transport> avt = read(Transport.class);
        transport = manager(avt, new Transport(), new AVTransportLastChangeParser());
        LocalService<Rendering> rc = read(Rendering.class);
        rendering = manager(rc, new Rendering(), new RenderingControlLastChangeParser());
        upnp = UpnpHost.start(speaker.address, UpnpHost.device("MediaRenderer", speaker.name + " renderer",
                avt, rc, UpnpHost.service(new ConnectionManagerService())));
        // Changes gather in LastChange and go out together a few times a second, as the
        // services' event rate allows.
        events.scheduleWithFixedDelay(() -> {
            transport.fireLastChange();
            rendering.fireLastChange();
        }, 250, 250, TimeUnit.MILLISECONDS);
        return this;
    }

    public void stop() {
        events.shutdownNow();
        if (upnp != null) upnp.shutdown();
    }

    /**
     * A service whose events jUPnP sends unmoderated: it drops (rather than delays) a LastChange
     * that comes within the variable's 200 ms rate of the last one, or of a new subscription, and
     * the change is then lost. The tick in start() keeps to that rate instead.
     */
    @SuppressWarnings("unchecked")
    private static <T> LocalService<T> read(Class<T> type) {
        return new AnnotationLocalServiceBinder() {
            @Override
            protected Map<StateVariable, StateVariableAccessor> readStateVariables(Class<?> c, Set<Class> types)
                    throws LocalServiceBindingException {
                Map<StateVariable, StateVariableAccessor> read = new LinkedHashMap<>();
                super.readStateVariables(c, types).forEach((v, accessor) -> read.put(new StateVariable(v.getName(),
                        v.getTypeDetails(), new StateVariableEventDetails(v.getEventDetails().isSendEvents())), accessor));
                return read;
            }
        }.read(type);
    }

    private static <T extends LastChangeDelegator> LastChangeAwareServiceManager<T> manager(
            LocalService<T> service, T instance, LastChangeParser parser) {
        LastChangeAwareServiceManager<T> manager = new LastChangeAwareServiceManager<T>(service, parser) {
            @Override
            protected T createServiceInstance() {
                return instance;
            }
        };
        service.setManager(manager);
        return manager;
    }

    /** The current track ends: the next one given plays on, or the speaker reports the end. */
    public synchronized void finish() {
        if (!nextUri.isEmpty()) {
            uri = nextUri;
            metadata = nextMetadata;
            nextUri = "";
            nextMetadata = "";
            positionMillis = 0;
            playingSince = System.currentTimeMillis();
            played.add(uri);
            speaker.playing(title(metadata), uri, LUCI_PLAYING);
            changed();
        } else {
            transition(TransportState.STOPPED, LUCI_STOPPED);
            speaker.push(54, "dmrplayback_complete");
        }
    }

    public long positionSeconds() {
        long now = state == TransportState.PLAYING ? System.currentTimeMillis() - playingSince : 0;
        return (positionMillis + now) / 1000;
    }

    private synchronized void transition(TransportState next, int luciState) {
        positionMillis = positionSeconds() * 1000;
        playingSince = System.currentTimeMillis();
        state = next;
        speaker.playing(title(metadata), uri, luciState);
        changed();
    }

    private void changed() {
        transport.getImplementation().getLastChange().setEventedValue(0,
                new AVTransportVariable.TransportState(state),
                new AVTransportVariable.AVTransportURI(URI.create(uri)),
                new AVTransportVariable.CurrentTrackMetaData(metadata),
                new AVTransportVariable.NextAVTransportURI(URI.create(nextUri)));
    }

    static String title(String metadata) {
        if (metadata.isEmpty()) return "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document didl = factory.newDocumentBuilder().parse(new InputSource(new StringReader(metadata)));
            return didl.getElementsByTagNameNS("http://purl.org/dc/elements/1.1/", "title").item(0).getTextContent();
        } catch (Exception e) {
            return "";  // no metadata, or not DIDL-Lite: nothing to show
        }
    }

    public class Transport extends AbstractAVTransportService {
        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[] {getDefaultInstanceID()};
        }

        @Override
        public void setAVTransportURI(UnsignedIntegerFourBytes id, String currentURI, String currentURIMetaData) {
            uri = currentURI;
            metadata = currentURIMetaData == null ? "" : currentURIMetaData;
            transition(TransportState.STOPPED, LUCI_STOPPED);
            positionMillis = 0;
        }

        @Override
        public void setNextAVTransportURI(UnsignedIntegerFourBytes id, String next, String nextMeta) {
            nextUri = next == null ? "" : next;
            nextMetadata = nextMeta == null ? "" : nextMeta;
            changed();
        }

        @Override
        public MediaInfo getMediaInfo(UnsignedIntegerFourBytes id) {
            return new MediaInfo(uri, metadata, nextUri, nextMetadata, new UnsignedIntegerFourBytes(1), "",
                    StorageMedium.NETWORK);
        }

        @Override
        public TransportInfo getTransportInfo(UnsignedIntegerFourBytes id) {
            return new TransportInfo(state);
        }

        @Override
        public PositionInfo getPositionInfo(UnsignedIntegerFourBytes id) {
            String at = ModelUtil.toTimeString(positionSeconds());
            // The duration is always five minutes and the track number is always 1, whatever was
            // set, and both position fields carry the same elapsed time; a real renderer reports
            // the current track's own duration.
            return new PositionInfo(1, "00:05:00", metadata, uri, at, at, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        @Override
        public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes id) {
            return new DeviceCapabilities(new StorageMedium[] {StorageMedium.NETWORK});
        }

        @Override
        public TransportSettings getTransportSettings(UnsignedIntegerFourBytes id) {
            return new TransportSettings();
        }

        @Override
        public void stop(UnsignedIntegerFourBytes id) {
            transition(TransportState.STOPPED, LUCI_STOPPED);
            positionMillis = 0;
        }

        @Override
        public void play(UnsignedIntegerFourBytes id, String speed) throws AVTransportException {
            if (uri.isEmpty()) throw new AVTransportException(701, "No media");
            if (state != TransportState.PAUSED_PLAYBACK) played.add(uri);
            transition(TransportState.PLAYING, LUCI_PLAYING);
        }

        @Override
        public void pause(UnsignedIntegerFourBytes id) {
            transition(TransportState.PAUSED_PLAYBACK, LUCI_PAUSED);
        }

        @Override
        public void record(UnsignedIntegerFourBytes id) throws AVTransportException {
            throw new AVTransportException(701, "Cannot record");
        }

        @Override
        public void seek(UnsignedIntegerFourBytes id, String unit, String target) {
            // The unit argument is ignored and target is always read as a time string, with no
            // check against the track's length; AVTransport Seek also defines other units, such as
            // track numbers.
            positionMillis = ModelUtil.fromTimeString(target) * 1000;
            playingSince = System.currentTimeMillis();
            changed();
        }

        @Override
        public void next(UnsignedIntegerFourBytes id) {
            finish();
        }

        @Override
        public void previous(UnsignedIntegerFourBytes id) throws AVTransportException {
            throw new AVTransportException(711, "No previous track");
        }

        /**
         * Any play mode is accepted and then ignored, so repeat or shuffle modes set over UPnP
         * change nothing here; an AVTransport normally applies them and reports them as
         * CurrentPlayMode.
         */
        @Override
        public void setPlayMode(UnsignedIntegerFourBytes id, String mode) {
        }

        @Override
        public void setRecordQualityMode(UnsignedIntegerFourBytes id, String mode) {
        }

        @Override
        protected TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes id) {
            return new TransportAction[] {TransportAction.Play, TransportAction.Pause, TransportAction.Stop,
                    TransportAction.Seek, TransportAction.Next};
        }
    }

    public class Rendering extends AbstractAudioRenderingControl {
        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[] {getDefaultInstanceID()};
        }

        @Override
        public boolean getMute(UnsignedIntegerFourBytes id, String channel) {
            return mute;
        }

        /**
         * Mute is stored but never written to LastChange, unlike volume in setVolume, so
         * subscribers get no mute event; RenderingControl normally events Mute through LastChange.
         */
        @Override
        public void setMute(UnsignedIntegerFourBytes id, String channel, boolean desired) {
            mute = desired;
        }

        @Override
        public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes id, String channel) {
            return new UnsignedIntegerTwoBytes(volume);
        }

        @Override
        public void setVolume(UnsignedIntegerFourBytes id, String channel, UnsignedIntegerTwoBytes desired) {
            volume = desired.getValue().intValue();
            getLastChange().setEventedValue(0,
                    new RenderingControlVariable.Volume(new ChannelVolume(Channel.Master, volume)));
        }

        @Override
        protected Channel[] getCurrentChannels() {
            return new Channel[] {Channel.Master};
        }
    }
}
