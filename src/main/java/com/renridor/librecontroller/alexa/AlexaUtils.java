/*
 * Turns Alexa account operations into LUCI messages sent to one DdmsNode through LuciController.
 * Most operations are SET commands on the Alexa command channel with a text payload. Reading the
 * refresh token is instead a GET on the environment-item channel, and signing out also clears the
 * token cached on the node.
 */
package com.renridor.librecontroller.alexa;

import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.luci.LuciController;
import com.renridor.librecontroller.luci.LuciDefines;
import com.renridor.librecontroller.luci.LuciMessage;

import java.util.ArrayList;
import java.util.List;

public class AlexaUtils {

    public static void updateAlexaLocaleSettings(DdmsNode device, String locale) {
        // Two messages go out in a single send, first the locale change and then a metadata
        // request, so the device reports its state after the new locale is applied.
        List<LuciMessage> msgs = new ArrayList<>();
        LuciMessage msg1 = new LuciMessage("UPDATE_LOCALE:" + locale,LuciDefines.MID_ALEXA_COMMAND, LuciDefines.COMMAND_TYPE_SET);
        LuciMessage msg2 = new LuciMessage("DEVICE_METADATA_REQUEST", LuciDefines.MID_ALEXA_COMMAND, LuciDefines.COMMAND_TYPE_SET);
        msgs.add(msg1);
        msgs.add(msg2);

        LuciController.send(msgs, device);
    }

    public static void sendAlexaMetaDataRequest(DdmsNode device) {
        LuciMessage msg = new LuciMessage("DEVICE_METADATA_REQUEST", LuciDefines.MID_ALEXA_COMMAND, LuciDefines.COMMAND_TYPE_SET);
        LuciController.send(msg, device);
    }

    public static void sendAlexaRefreshTokenRequest(DdmsNode device) {
        // The token is requested here, but the reply is not read in this method.
        LuciMessage msg = new LuciMessage("READ_AlexaRefreshToken", LuciDefines.MID_ENV_ITEM, LuciDefines.COMMAND_TYPE_GET);
        LuciController.send(msg, device);
    }

    public static void logoutAlexa(DdmsNode device) {
        LuciMessage msg = new LuciMessage("SIGN_OUT", LuciDefines.MID_ALEXA_COMMAND, LuciDefines.COMMAND_TYPE_SET);

        LuciController.send(msg, device);
        // The cached token is cleared locally as soon as the message is handed off, without
        // waiting for the device to confirm the sign-out.
        device.alexaRefreshToken = "";
    }

    public static void sendCompanionProvisioningInfo(DdmsNode device, CompanionProvisioningInfo info) {
        // The payload is the command prefix followed directly by the JSON text of the provisioning
        // info, with no separator after the colon.
        String request  = "AUTHCODE_EXCH:" + info.toJson().toString();
        LuciMessage msg = new LuciMessage(request, LuciDefines.MID_ALEXA_COMMAND, LuciDefines.COMMAND_TYPE_SET);

        LuciController.send(msg, device);
    }
}
