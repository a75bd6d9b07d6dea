/*
 * Publishes the local device as a UPnP device carrying a playlist-sharing service and a
 * playback-control service, and holds the shared state those services act on. create builds the
 * single instance once, and the service classes reach the playlist, the playback and the event
 * triggers through getInstance, so create must run before any remote action arrives. The device
 * identity is derived from the Wi-Fi address and the device model, so the same address and model
 * give the same identity each time. setShareMediaDevice must be called before unSharePlayback,
 * which sends Unshare to the controller service found on that remote device.
 */
package com.renridor.dlnalib.dsms;

import android.content.Context;
import android.os.Build;

import com.renridor.dlnalib.HsDevice;
import com.renridor.dlnalib.HsUtil;
import com.renridor.dlnalib.LogUtil;
import com.renridor.dlnalib.dsms.service.ShareMediaControllerService;
import com.renridor.dlnalib.dsms.service.SharePlaylistService;
import com.renridor.dlnalib.dsms.service.callback.Unshare;
import com.renridor.dlnalib.dsms.service.lastchange.ShareMediaControllerLastChangeParser;
import com.renridor.dlnalib.dsms.service.lastchange.SharePlaylistLastChangeParser;
import com.renridor.playbacklib.IPlayback;
import com.renridor.playbacklib.IPlaylist;
import com.renridor.playbacklib.PlaylistImpl;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

import org.jupnp.UpnpService;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.ValidationException;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.ServiceType;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.support.lastchange.LastChangeAwareServiceManager;

public class ShareMediaServer {

	private static final String TAG = ShareMediaServer.class.getSimpleName();

	/**
	 * Null until create is first called, so getInstance returns null before that.
	 */
	private static ShareMediaServer shareMediaServer = null;

	private final String	wifiIpAddress;
	private final Context	context;
	private final UpnpService upnpService;
	private final LocalDevice localDevice;

	private final IPlaylist playlist;
	private IPlayback playback;
	private HsDevice shareMediaDevice;
	private Service shareMediaController;

	private LocalService sharePlaylistService;
	private LocalService shareMediaControllerService;

	/**
	 * Later calls are ignored, even with a different context or UPnP service.
	 */
	public static void create(Context context, UpnpService upnpService) throws ValidationException {
		if (shareMediaServer == null) {
			shareMediaServer = new ShareMediaServer(context, upnpService);
		}
	}

	public static ShareMediaServer getInstance() {
		return shareMediaServer;
	}

	private ShareMediaServer(Context context, UpnpService upnpService) throws ValidationException {
		this.context = context;
		this.upnpService = upnpService;
		// Must be read before buildLocalDevice, whose identifier hash includes this address.
		this.wifiIpAddress = HsUtil.getWifiIpv4Address(context);
		localDevice = buildLocalDevice();
		this.upnpService.getRegistry().addDevice(localDevice);

		playlist = new PlaylistImpl();

		LogUtil.d(TAG, "Local ShareMediaServer added, " + localDevice.toString());
	}

	private LocalDevice buildLocalDevice() throws ValidationException {
		DeviceIdentity deviceIdentity = new DeviceIdentity(uniqueSystemIdentifier("Share Media Server"));
		UDADeviceType defaultDeviceType = new UDADeviceType("ShareMediaServer", 1);
		DeviceDetails deviceDetail = new DeviceDetails("Share Media Server",
				new ManufacturerDetails("Example Audio"), new ModelDetails("Share Media Server", "Share Media Server", "1.0.0"));

		/* create sharePlaylistService */
		sharePlaylistService = new AnnotationLocalServiceBinder().read(SharePlaylistService.class);
		// Wrapping the binder-built service in a LastChange-aware manager lets
		// fireLastChangeOnPlaylistService cast getManager back and push the accumulated LastChange
		// to subscribers; the controller service below gets the same treatment with its own
		// parser.
		sharePlaylistService.setManager(new LastChangeAwareServiceManager<SharePlaylistService>(sharePlaylistService,
				SharePlaylistService.class, new SharePlaylistLastChangeParser()));

		/* create shareMediaControllerService */
		shareMediaControllerService = new AnnotationLocalServiceBinder().read(ShareMediaControllerService.class);
		shareMediaControllerService.setManager(new LastChangeAwareServiceManager<ShareMediaControllerService>(shareMediaControllerService,
				ShareMediaControllerService.class, new ShareMediaControllerLastChangeParser()));

		return new LocalDevice(deviceIdentity, defaultDeviceType, deviceDetail,
				new LocalService[] {sharePlaylistService, shareMediaControllerService});
	}

	/* services status changed */
	@SuppressWarnings("unchecked")
	public void fireLastChangeOnPlaylistService()
	{
		((LastChangeAwareServiceManager<SharePlaylistService>) sharePlaylistService.getManager()).fireLastChange();
	}

	/**
	 * Both fire methods depend on the managers installed in buildLocalDevice; the services call
	 * them after setting their evented values.
	 */
	@SuppressWarnings("unchecked")
	public void fireLastChangeOnControllerService()
	{
		((LastChangeAwareServiceManager<ShareMediaControllerService>) shareMediaControllerService.getManager()).fireLastChange();
	}

	/**
	 * The MD5 of the Wi-Fi address followed by the model string gives the high 64 bits of the
	 * UUID, and the model name's hashCode, sign-extended to long, gives the low 64 bits, so a
	 * hashCode of -1 becomes all ones. BigInteger(-1, bytes) reads the digest as a negative
	 * magnitude, and longValue keeps only its low 64 bits.
	 */
	private UDN uniqueSystemIdentifier(String modelName) {
		StringBuilder sb = new StringBuilder();
		sb.append(wifiIpAddress).append(Build.MODEL);
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] digestBytes = digest.digest(sb.toString().getBytes("UTF-8"));
			UUID udn = new UUID(new BigInteger(-1, digestBytes).longValue(),
					(long) modelName.hashCode());
			return new UDN(udn);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure is rethrown unchecked, so device construction stops instead of producing
			// a device without an identity.
			throw new RuntimeException(ex);
		}
	}

	public IPlaylist getPlaylist() {
		return playlist;
	}

	public IPlayback getPlayback() {
		return playback;
	}

	/**
	 * Null means nothing is shared, and every controller action then returns without effect.
	 */
	public void setPlayback(IPlayback _playback) {
		playback = _playback;
	}

	public void setShareMediaDevice(HsDevice device) {
		shareMediaDevice = device;
		// Looked up once here and used later by unSharePlayback.
		shareMediaController = shareMediaDevice.getDevice().findService(
				new ServiceType("schemas-upnp-org", "ShareMediaController"));
	}

	public void unSharePlayback() {
		// Cleared before the remote call, so local controller actions stop at once, whether or not
		// Unshare succeeds.
		playback = null;
		// Runs asynchronously on the control point, and the overrides only pass on to Unshare's
		// own handlers.
		upnpService.getControlPoint().execute(new Unshare(shareMediaController) {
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
}
