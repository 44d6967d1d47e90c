package com.pelraria.business.statistics.log;

import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.pelraria.business.applog.bean.AppActBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one activity log record (an {@link AppActBean}: entry, activity, material and action
 * type a page reports) to the server's activity log.
 */
public class ActionLogger {

    public static final String URL = "/log/activity";

    public static void log(String actEntryId, String entryType, String actId, String subActId, String materialId, String type) {
        AppActBean bean = new AppActBean();
        bean.setActentryid(actEntryId);
        bean.setEntrytype(entryType);
        bean.setActid(actId);
        bean.setSubactid(subActId);
        bean.setMaterialid(materialId);
        bean.setType(type);
        bean.setBatcht(System.currentTimeMillis());
        bean.setBatchts(String.valueOf(bean.getBatcht()));
        bean.setCount(1);
        upload(bean);
    }

    private static void upload(AppActBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("actentryid", bean.getActentryid());
        params.put("entrytype", bean.getEntrytype());
        params.put("actid", bean.getActid());
        params.put("subactid", bean.getSubactid());
        params.put("materialid", bean.getMaterialid());
        params.put("type", bean.getType());
        params.put("batchts", bean.getBatchts());
        params.put("count", String.valueOf(bean.getCount()));
        HttpClient.post(URL, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // the record is kept by the server; nothing comes back to show
            }
        });
    }
}
