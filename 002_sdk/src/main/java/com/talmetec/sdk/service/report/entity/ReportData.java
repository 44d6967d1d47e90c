/*
 * Holds one ad event and builds its report JSON, stamping the current time anew on each
 * buildReportJson call.
 */
package com.talmetec.sdk.service.report.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One ad event (shown, clicked...) for the report URL. */
public class ReportData {

    private final String codeId;
    private final int adType;
    private final String event;

    public ReportData(String codeId, int adType, String event) {
        this.codeId = codeId;
        this.adType = adType;
        this.event = event;
    }

    public JSONObject buildReportJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("channelId", codeId);
            json.put("adType", adType);
            json.put("event", event);
            // Milliseconds since the epoch at build time, so two builds of one event differ here.
            json.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
