/*
 * Talks to a speaker's setup web pages to put it on a Wi-Fi network. One path reads the device
 * name and then the Wi-Fi scan list from the speaker's access point at apHost. The other reads the
 * scan list of a known node at its address and takes the name from the node. saveNetworkSetup then
 * posts the chosen SSID, passphrase, security and device name. Every request is asynchronous
 * through OkHttpManager, and results reach the caller only through SacScanListener or
 * SacSaveListener. Failed scan requests are retried by recursive calls with retry reduced by one.
 */
package com.renridor.librecontroller.util;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.model.SacScanResult;
import com.renridor.okhttplib.OkHttpManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SacUtil {
    private static final String TAG = "SacUtil";

    public interface SacScanListener {
        void onScanSuccess(String deviceName, List<SacScanResult> scanResultList);
        void onScanFailure();
    }

    public interface SacSaveListener {
        void onSuccess();
        void onFailure();
    }

    // The speaker's access point; a test or a local run points it at a stand-in of its own.
    public static String apHost = "192.168.43.1:80";

    public interface Urls {
        String DEVICE_NAME = "http://%s/devicename.asp";
        String SCAN_RESULT = "http://%s/scanresult.asp";
        String SAC_CONFIGURATION = "http://%s/goform/HandleSACConfiguration";

        String SCAN_RESULT_NODE = "http://%s:80/scanresult.asp";
        String SAC_CONFIGURATION_NODE = "http://%s:80/goform/HandleSACConfiguration";
    }

    public interface SsidTokens {
        String KEY_ITEMS = "Items";
        String KEY_SSID = "SSID";
        String KEY_SECURITY = "Security";
    }

    public interface Params {
        String SSID = "SSID";
        String PASSPHRASE = "Passphrase";
        String DEVICENAME = "Devicename";
        String SECURITY = "Security";
    }

    /**
     * Example: {"Items":[{"SSID":"Home","Security":"WPA2"},{"SSID":"","Security":"NONE"}]} gives
     * one result, Home with WPA2, because an entry with an empty SSID is dropped. A missing Items,
     * SSID or Security key throws JSONException, which the callers turn into onScanFailure.
     */
    public static List<SacScanResult> parseScanResult(String json) throws JSONException {
        List<SacScanResult> scanResultList = new ArrayList<>();
        JSONObject rootJson = new JSONObject(json);
        JSONArray itemsJsonArray = rootJson.getJSONArray(SsidTokens.KEY_ITEMS);
        for(int i = 0; i < itemsJsonArray.length(); i++) {
            JSONObject d = itemsJsonArray.getJSONObject(i);
            String ssid = d.getString(SsidTokens.KEY_SSID);
            String security = d.getString(SsidTokens.KEY_SECURITY);
            if (!TextUtils.isEmpty(ssid)) {
                scanResultList.add(new SacScanResult(ssid, security));
            }
        }
        return scanResultList;
    }

    /**
     * Fetches the device name first, then the scan list. The scan list gets one retry of its own,
     * whatever retry was given here.
     */
    public static void loadScanResult(int retry, SacScanListener scanListener) {
        getDeviceName(retry, scanListener);
    }

    /**
     * Skips the device-name request and passes the node's name to the listener.
     */
    public static void loadScanResult(DdmsNode ddmsNode, int retry, SacScanListener scanListener) {
        getScanResult(ddmsNode, retry, ddmsNode.name, scanListener);
    }

    static void getDeviceName(int retry, SacScanListener scanListener) {
        OkHttpManager.getResponse(String.format(Urls.DEVICE_NAME, apHost), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "get device name error");
                // retry counts extra attempts, so retry 2 allows up to three requests before
                // onScanFailure.
                if (retry > 0)
                    getDeviceName(retry - 1, scanListener);
                else
                    scanListener.onScanFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Log.d(TAG, "device name: " + s);
                if(s.length() > 64)
                    Log.d(TAG, "device name: " + s.substring(0, 64));
                else
                    Log.d(TAG, "device name: " + s);

                // Html.fromHtml decodes entities, so a name sent as "Living&amp;Room" becomes
                // "Living&Room".
                String deviceName = Html.fromHtml(s.trim()).toString();
                // Any HTTP response counts as success here: the body is used as the name without
                // checking the status code.
                getScanResult(1, deviceName, scanListener);
            }
        });
    }

    static void getScanResult(int retry, final String deviceName, SacScanListener scanListener) {
        OkHttpManager.getResponse(String.format(Urls.SCAN_RESULT, apHost), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "get device name error");
                if (retry > 0)
                    getScanResult(retry - 1, deviceName, scanListener);
                else
                    scanListener.onScanFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                if(s.length() > 64)
                    Log.d(TAG, "scan result: " + s.substring(0, 64));
                else
                    Log.d(TAG, "scan result: " + s);

                // A body that is not the expected JSON ends in onScanFailure and is not retried.
                try {
                    List<SacScanResult> scanResults = parseScanResult(s);
                    scanListener.onScanSuccess(deviceName, scanResults);
                } catch (JSONException e) {
                    e.printStackTrace();
                    scanListener.onScanFailure();
                }
            }
        });
    }

    static void getScanResult(DdmsNode ddmsNode, int retry, final String deviceName, SacScanListener scanListener) {
        // Node requests name port 80 explicitly, while the access-point requests take both host
        // and port from apHost.
        String requestUrl = String.format(Urls.SCAN_RESULT_NODE, ddmsNode.address);
        Log.e(TAG, requestUrl + "   " + deviceName);
        OkHttpManager.getResponse(requestUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "get device name error");
                if (retry > 0)
                    getScanResult(ddmsNode, retry - 1, deviceName, scanListener);
                else
                    scanListener.onScanFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                if(s.length() > 64)
                    Log.d(TAG, "scan result: " + s.substring(0, 64));
                else
                    Log.d(TAG, "scan result: " + s);

                try {
                    List<SacScanResult> scanResults = parseScanResult(s);
                    scanListener.onScanSuccess(deviceName, scanResults);
                } catch (JSONException e) {
                    e.printStackTrace();
                    scanListener.onScanFailure();
                }
            }
        });
    }

    public static LinkedHashMap<String, String> WifiScanSSIDSecurityMap = new LinkedHashMap<>();

    public static void saveNetworkSetup(final String deviceName, final SacScanResult scanResult, final String pwd, final SacSaveListener saveListener) {
        // Each key is filled in the initializer of an anonymous HashMap subclass, and
        // ssidFromHtml() supplies the SSID value.
        OkHttpManager.postRequestNoEncode(String.format(Urls.SAC_CONFIGURATION, apHost), new HashMap<String, String>() {{
            put(Params.SSID, scanResult.ssidFromHtml());
            put(Params.PASSPHRASE, pwd);
            put(Params.SECURITY, scanResult.security);
            put(Params.DEVICENAME, deviceName);
        }}, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                saveListener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only a 2xx status counts as success, and the response is closed in finally
                    // whichever listener call runs.
                    if (response.isSuccessful())
                        saveListener.onSuccess();
                    else
                        saveListener.onFailure();
                } finally {
                    response.close();
                }
            }
        });
    }

    public static void saveNetworkSetup(final DdmsNode ddmsNode, final SacScanResult scanResult, final String pwd, final SacSaveListener saveListener) {
        HashMap<String, String> params = new HashMap<String, String>() {{
            put(Params.SSID, scanResult.ssidFromHtml());
            put(Params.PASSPHRASE, pwd);
            put(Params.SECURITY, scanResult.security);
            put(Params.DEVICENAME, ddmsNode.name);
        }};

        String requestUrl = String.format(Urls.SAC_CONFIGURATION_NODE, ddmsNode.address);
        OkHttpManager.postRequestNoEncode(requestUrl, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                saveListener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unlike the access-point variant, any HTTP response is reported through
                // onSuccess, whatever its status.
                saveListener.onSuccess();
            }
        });
    }
}
