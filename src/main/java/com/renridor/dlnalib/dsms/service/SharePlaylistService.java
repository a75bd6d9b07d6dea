/*
 * Exposes the device's shared playlist to remote control points as a UPnP service. Append, move
 * and remove act on the playlist held by ShareMediaServer. Each then publishes the whole playlist
 * as JSON, together with the current index, as a LastChange event, and new subscribers get the
 * same pair through appendCurrentState. The playlist JSON uses the layout built and read by
 * MetadataJsonHelper.
 */
package com.renridor.dlnalib.dsms.service;

import com.renridor.dlnalib.LogUtil;
import com.renridor.dlnalib.dsms.ShareMediaServer;
import com.renridor.dlnalib.dsms.model.MetadataJsonHelper;
import com.renridor.dlnalib.dsms.service.lastchange.SharePlaylistLastChangeParser;
import com.renridor.dlnalib.dsms.service.lastchange.SharePlaylistVariable;
import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.IPlaylist;

import java.beans.PropertyChangeSupport;
import java.util.List;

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
import org.json.JSONException;

@UpnpService(serviceId = @UpnpServiceId("SharePlaylist"),
		serviceType = @UpnpServiceType(value = "SharePlaylist", version = 1),
		stringConvertibleTypes = {LastChange.class})
@UpnpStateVariables({
	// These are the input argument types for the actions. From, To and Which are ui2 indices from
	// 0 to 65535, and none is evented on its own.
	@UpnpStateVariable(
		name = "PlaylistJson",
		sendEvents = false,
		datatype = "string"
	),
	@UpnpStateVariable(
		name = "From",
		sendEvents = false,
		datatype = "ui2"
	),
	@UpnpStateVariable(
		name = "To",
		sendEvents = false,
		datatype = "ui2"
	),
	@UpnpStateVariable(
		name = "Which",
		sendEvents = false,
		datatype = "ui2"
	)
})

public class SharePlaylistService implements LastChangeDelegator {

	private static final String TAG = SharePlaylistService.class.getSimpleName();
	protected final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	// Events are throttled to at most one per 500 ms.
	@UpnpStateVariable(eventMaximumRateMilliseconds = 500)
	final protected LastChange lastChange = new LastChange(new SharePlaylistLastChangeParser());

	@UpnpAction
	public void append(@UpnpInputArgument(name = "PlaylistJson") String json) {
		LogUtil.d(TAG, "append: " + json);
		try {
			List<IPlayable> list = MetadataJsonHelper.toPlaylist(json);
			ShareMediaServer.getInstance().getPlaylist().append(list);
			setLastChangeEvent();
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure leaves the action as an unchecked exception that keeps the cause.
			// The playlist is then unchanged and no event is sent.
			throw new IllegalArgumentException("Invalid PlaylistJson", e);
		}
	}

	@UpnpAction
	public void move(@UpnpInputArgument(name = "From") UnsignedIntegerTwoBytes from,
					@UpnpInputArgument(name = "To") UnsignedIntegerTwoBytes to) {
		LogUtil.d(TAG, "move: " + from.toString() + ", " + to.toString());
		// Indices are converted to int, and range checks are left to the playlist's move.
		ShareMediaServer.getInstance().getPlaylist().move(from.getValue().intValue(), to.getValue().intValue());
		setLastChangeEvent();
	}

	@UpnpAction
	public void remove(@UpnpInputArgument(name = "Which") UnsignedIntegerTwoBytes which) {
		LogUtil.d(TAG, "remove: " + which.toString());
		// Bounds checking is left to the playlist's remove.
		ShareMediaServer.getInstance().getPlaylist().remove(which.getValue().intValue());
		setLastChangeEvent();
	}

	// Sends the full list each time rather than the single change, so a subscriber can rebuild its
	// copy from one event. For an empty playlist, toJsonString yields null.
	private void setLastChangeEvent() {
		IPlaylist playlist = ShareMediaServer.getInstance().getPlaylist();
		try {
			lastChange.setEventedValue(0, new EventedValue[] {
					new SharePlaylistVariable.CurrentPlayableNo(
							new UnsignedIntegerTwoBytes(playlist.getCurrentNo())),
					new SharePlaylistVariable.PlaylistJson(
							MetadataJsonHelper.toJsonString(playlist.getPlaylist()))
			});
			ShareMediaServer.getInstance().fireLastChangeOnPlaylistService();
		} catch (JSONException e) {
			// On a serialization failure no event is fired, so subscribers keep the previous
			// state.
			e.printStackTrace();
		}
	}

	@Override
	public void appendCurrentState(LastChange arg0, UnsignedIntegerFourBytes arg1)
			throws Exception
	{
		IPlaylist playlist = ShareMediaServer.getInstance().getPlaylist();
        // Sends the same pair as setLastChangeEvent, so a fresh subscriber starts from the full
        // current playlist.
        String json = MetadataJsonHelper.toJsonString(playlist.getPlaylist());
        arg0.setEventedValue(0, new EventedValue[] {
        		new SharePlaylistVariable.CurrentPlayableNo(new UnsignedIntegerTwoBytes(playlist.getCurrentNo())),
        		new SharePlaylistVariable.PlaylistJson(json)
        });
	}

	@Override
	public UnsignedIntegerFourBytes[] getCurrentInstanceIds() 
	{
		// No instance ids are reported, and values always go to instance 0.
		return new UnsignedIntegerFourBytes[]{};
	}

	@Override
	public LastChange getLastChange() 
	{
		return lastChange;
	}
	
}
