/*
 * Collects device details and a list of ReportEvent entries set by the caller, then serializes
 * them into one JSON string for reporting.
 */
package com.rensavex.core.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 登录流程上报：设备信息与事件列表，以 JSON 发送
 */
public class ErrorData {
    private String key;
    private String model;
    private String deviceId;
    private String sdkVersion;
    private String osVersion;
    private ArrayList<ReportEvent> events;

    public void setKey(String key) {
        this.key = key;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public ArrayList<ReportEvent> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<ReportEvent> events) {
        this.events = events;
    }

    /**
     * All JSON keys are lowercase, so deviceId becomes "deviceid". A null string field is left
     * out, because JSONObject.put removes the key for a null value.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("model", model);
            json.put("deviceid", deviceId);
            json.put("sdkversion", sdkVersion);
            json.put("osversion", osVersion);
            JSONArray array = new JSONArray();
            // Null events still produce "events":[], so the key is present even when there are no
            // events.
            if (events != null) {
                for (ReportEvent event : events) {
                    array.put(event.toJsonObject());
                }
            }
            json.put("events", array);
        } catch (JSONException e) {
            // On an exception the stack trace is printed and the partly filled object is still
            // returned as text.
            e.printStackTrace();
        }
        return json.toString();
    }
}
