package com.renridor.librecontroller.alexa;

import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.luci.LuciController;
import com.renridor.librecontroller.luci.LuciMessage;

import java.util.ArrayList;
import java.util.List;

public class AlexaUtils {

    public static void updateAlexaLocaleSettings(DdmsNode device, String locale) {
        List<LuciMessage> msgs = new ArrayList<>();
        // Both messages go out in one send call, with the locale update first. For example, locale
        // "en-US" gives the payload "UPDATE_LOCALE:en-US".
        LuciMessage msg1 = new LuciMessage("UPDATE_LOCALE:" + locale,(short) 0xEA, (byte) 2);
        LuciMessage msg2 = new LuciMessage("DEVICE_METADATA_REQUEST", (short) 0xEA, (byte) 2);
        msgs.add(msg1);
        msgs.add(msg2);

        LuciController.send(msgs, device);
    }

    public static void sendAlexaMetaDataRequest(DdmsNode device) {
        LuciMessage msg = new LuciMessage("DEVICE_METADATA_REQUEST", (short) 0xEA, (byte) 2);
        LuciController.send(msg, device);
    }

    public static void sendAlexaRefreshTokenRequest(DdmsNode device) {
        LuciMessage msg = new LuciMessage("READ_AlexaRefreshToken", (short) 0xD0, (byte) 1);
        LuciController.send(msg, device);
    }

    public static void logoutAlexa(DdmsNode device) {
        LuciMessage msg = new LuciMessage("SIGN_OUT", (short) 0xEA, (byte) 2);

        LuciController.send(msg, device);
        // The cached token is cleared as soon as the sign-out is sent, without waiting for any
        // reply from the device.
        device.alexaRefreshToken = "";
    }

    public static void sendCompanionProvisioningInfo(DdmsNode device, CompanionProvisioningInfo info) {
        // The payload is the prefix "AUTHCODE_EXCH:" followed directly by the JSON text of info.
        String request  = "AUTHCODE_EXCH:" + info.toJson().toString();
        LuciMessage msg = new LuciMessage(request, (short) 0xEA, (byte) 2);

        LuciController.send(msg, device);
    }
}
