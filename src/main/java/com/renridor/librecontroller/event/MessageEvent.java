/*
 * Pairs a received LuciMessage with the sender address. A JSON object can be attached later
 * through the setter; until then getJsonObject returns null.
 */
package com.renridor.librecontroller.event;

import com.renridor.librecontroller.luci.LuciMessage;

import org.json.JSONObject;

public class MessageEvent {
    public final String address;
    public final LuciMessage message;
    JSONObject jsonObject;

    public MessageEvent(String address, LuciMessage message) {
        this.address = address;
        this.message = message;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

}
