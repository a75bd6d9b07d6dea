/*
 * Exposes control of the shared playback to remote control points as a UPnP service. Each action
 * looks up the playback held by ShareMediaServer and does nothing when none is set. Otherwise it
 * calls the playback and then publishes the current item index and the renderer key as a
 * LastChange event. unshare publishes index 0 and an empty key without touching the playback.
 */
package com.renridor.dlnalib.dsms.service;

import com.renridor.dlnalib.dsms.ShareMediaServer;
import com.renridor.dlnalib.dsms.service.lastchange.ShareMediaControllerLastChangeParser;
import com.renridor.dlnalib.dsms.service.lastchange.ShareMediaControllerVariable;
import com.renridor.playbacklib.IPlayback;
import com.renridor.playbacklib.IPlaylist;

import java.beans.PropertyChangeSupport;

import org.jupnp.binding.annotations.UpnpAction;
import org.jupnp.binding.annotations.UpnpInputArgument;
import org.jupnp.binding.annotations.UpnpService;
import org.jupnp.binding.annotations.UpnpServiceId;
import org.jupnp.binding.annotations.UpnpServiceType;
import org.jupnp.binding.annotations.UpnpStateVariable;
import org.jupnp.binding.annotations.UpnpStateVariables;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.lastchange.EventedValue;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.lastchange.LastChangeDelegator;

@UpnpService(serviceId = @UpnpServiceId("ShareMediaController"),
				serviceType = @UpnpServiceType(value = "ShareMediaController", version = 1),
				stringConvertibleTypes = {LastChange.class})
@UpnpStateVariables({
	// PlayableNo is the ui2 input of setURI, so indices range from 0 to 65535, and it is not
	// evented itself.
	@UpnpStateVariable(
					name = "PlayableNo",
					sendEvents = false,
					datatype = "ui2"
	)
})
public class ShareMediaControllerService implements LastChangeDelegator {

	private static final String TAG = ShareMediaControllerService.class.getSimpleName();
	protected final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	// Subscribers receive changes through this LastChange value, at most once every 500 ms.
	@UpnpStateVariable(eventMaximumRateMilliseconds = 500)
	final protected LastChange lastChange = new LastChange(new ShareMediaControllerLastChangeParser());

	@UpnpAction
	public void setURI(@UpnpInputArgument(name = "PlayableNo")
						UnsignedIntegerTwoBytes playableNo) {
		IPlayback playback = ShareMediaServer.getInstance().getPlayback();
		if (playback == null) return;
		int no = playableNo.getValue().intValue();

		// The playback's own playlist validates the index. If setCurrentNo returns false, nothing
		// else changes and no event is sent.
		if (!playback.getPlaylist().setCurrentNo(no)) return;

		// The server's playlist is moved to the same index, so both report the same current item.
		ShareMediaServer.getInstance().getPlaylist().setCurrentNo(no);
		playback.setURI(playback.getPlaylist().currentPlayable());
		setLastChangeEvent();
	}

	@UpnpAction
	public void play() {
		IPlayback playback = ShareMediaServer.getInstance().getPlayback();
		if (playback == null) return;
		playback.play();
		setLastChangeEvent();
	}

	@UpnpAction
	public void pause() {
		IPlayback playback = ShareMediaServer.getInstance().getPlayback();
		if (playback == null) return;
		playback.pause();
		setLastChangeEvent();
	}

	@UpnpAction
	public void stop() {
		IPlayback playback = ShareMediaServer.getInstance().getPlayback();
		if (playback == null) return;
		playback.stop();
		setLastChangeEvent();
	}

	@UpnpAction
	public void unshare() {
		// Values go to instance 0, the only instance written in this service.
		lastChange.setEventedValue(0, new EventedValue[] {
			new ShareMediaControllerVariable.CurrentPlayableNo(new UnsignedIntegerTwoBytes(0)),
			new ShareMediaControllerVariable.RendererKey("")
		});
		ShareMediaServer.getInstance().fireLastChangeOnControllerService();
	}

	private void setLastChangeEvent()
	{
		// Reached only after the calling action has checked playback for null.
		IPlayback playback = ShareMediaServer.getInstance().getPlayback();
		lastChange.setEventedValue(0, new EventedValue[] {
				new ShareMediaControllerVariable.CurrentPlayableNo(
						new UnsignedIntegerTwoBytes(playback.getPlaylist().getCurrentNo())),
				new ShareMediaControllerVariable.RendererKey(playback.getKey())
		});
		ShareMediaServer.getInstance().fireLastChangeOnControllerService();
	}

	@Override
	public LastChange getLastChange() 
	{
		return lastChange;
	}

	@Override
	public void appendCurrentState(LastChange lc, UnsignedIntegerFourBytes uifb) throws Exception {
		// Supplies the initial state for subscribers. A null playlist or playback falls back to
		// index 0 or an empty key.
		IPlaylist playlist = ShareMediaServer.getInstance().getPlaylist();
		IPlayback playback = ShareMediaServer.getInstance().getPlayback();
		int currentNo = playlist == null ? 0 : playlist.getCurrentNo();
		String rendererKey = playback == null ? "" : playback.getKey();
		
		lc.setEventedValue(0, new EventedValue[] {
				new ShareMediaControllerVariable.CurrentPlayableNo(new UnsignedIntegerTwoBytes(currentNo)),
				new ShareMediaControllerVariable.RendererKey(rendererKey)
		});
	}

	@Override
	public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
		// No instance ids are reported, and values are always written to instance 0.
		return new UnsignedIntegerFourBytes[]{};
	}
}
