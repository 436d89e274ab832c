/*
 * Holds one reported event and turns it into a JSON object with the keys event, time and result.
 */
package com.rensavex.core.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条上报事件
 */
public class ReportEvent {
    private String eventName;
    private long time;
    private int result;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Package-private, so only code in this package can serialize it; a null eventName leaves the
     * event key out, because JSONObject.put with null removes the key.
     */
    JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("event", eventName);
        json.put("time", time);
        json.put("result", result);
        return json;
    }
}
