/*
 * Mirrors a remote shared playlist as a local playlist. Edits are sent to the remote SharePlaylist
 * service as Append, Move and Remove actions. Move and remove also change the local lists right
 * away, while append waits for the remote state to come back through OnPlaylistUpdated, which
 * replaces the local contents wholesale. Only devices reporting isSdms are accepted.
 */
package com.renridor.dlnalib.dsms;

import com.renridor.dlnalib.HsDevice;
import com.renridor.dlnalib.HsUpnpException;
import com.renridor.dlnalib.dsms.model.MetadataJsonHelper;
import com.renridor.dlnalib.dsms.service.callback.Append;
import com.renridor.dlnalib.dsms.service.callback.Move;
import com.renridor.dlnalib.dsms.service.callback.Remove;
import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.IPlaylist;
import com.renridor.playbacklib.IPlaylistListener;
import com.renridor.playbacklib.PlaylistImpl;

import java.util.ArrayList;
import java.util.List;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.ServiceType;
import org.json.JSONException;

public class SharePlaylistImpl extends PlaylistImpl implements IPlaylistListener {

	private final HsDevice device;
	private final Service sharePlaylist;
	private final ControlPoint controlPoint;

	public SharePlaylistImpl(ControlPoint controlPoint, HsDevice device) throws HsUpnpException {
		// Checked before any field is set, so a rejected device leaves no partly built object.
		if (!device.isSdms()) throw new HsUpnpException(HsUpnpException.ErrorCode.ILLEGAL_DEVICE_TYPE);

		this.controlPoint = controlPoint;
		this.device = device;
		sharePlaylist = this.device.getDevice().findService(
				new ServiceType("schemas-upnp-org", "SharePlaylist"));
	}

	@Override
	public void append(final IPlayable playable) {
		// A single item is wrapped in a one-element list so both overloads share one send path.
		List<IPlayable> list = new ArrayList<IPlayable>() {{ add(playable); }};
		append(list);
	}

	@Override
	public void append(List<IPlayable> playables) {
		try {
			// A null or empty list yields null here. A JSONException is only logged, and then no
			// action is sent.
			String json = MetadataJsonHelper.toJsonString(playables);
			controlPoint.execute(new Append(sharePlaylist, json) {
				@Override
				public void success(ActionInvocation invocation) {
					super.success(invocation);
				}

				@Override
				public void failure(ActionInvocation invocation, UpnpResponse arg1, String msg) {
					super.failure(invocation, arg1, msg);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void replace(IPlayable playable) {
		// Share Media Playlist no Replace function
	}

	@Override
	public void replace(List<IPlayable> playables) {
		// Share Media Playlist no Replace function
	}

	@Override
	public void move(int from, int to) {
		// Applied locally first. When from equals to, nothing is sent to the remote.
		super.move(from, to);
		if (from == to) return;
		controlPoint.execute(new Move(sharePlaylist, from, to) {
			@Override
			public void success(ActionInvocation invocation) {
				super.success(invocation);
			}

			@Override
			public void failure(ActionInvocation invocation, UpnpResponse arg1, String msg) {
				super.failure(invocation, arg1, msg);
			}
		});
	}

	@Override
	public void remove(int no) {
		// The index is checked against the local list, so with three items, 3 or -1 return at once
		// without changing anything or sending Remove.
		if ((no < 0) || (no >= playlist.size())) return;
		super.remove(no);
		controlPoint.execute(new Remove(sharePlaylist, no) {
			@Override
			public void success(ActionInvocation invocation) {
				super.success(invocation);
			}

			@Override
			public void failure(ActionInvocation invocation, UpnpResponse arg1, String msg) {
				super.failure(invocation, arg1, msg);
			}
		});
	}

	@Override
	public IPlaylist clone() {
		return null;
	}

	@Override
	public List<IPlayable> getPlaylist() {
		return playlist;
	}

	@Override
	public void OnPlaylistUpdated(List<IPlayable> playlist) {
		// Under editLock the list and its shuffle copy are replaced together and then reshuffled,
		// so code holding the same lock never sees one updated without the other.
		synchronized (editLock) {
			this.playlist.clear();
			this.playlist.addAll(playlist);
			this.shufflePlaylist.clear();
			this.shufflePlaylist.addAll(playlist);
			shuffle();
		}
	}

	@Override
	public void OnCurrentPlayableChanged(int no) {
		// Follows the current item reported by the remote side.
		setCurrentNo(no);
	}

	@Override
	public void OnFailure(String msg) {

	}

}
