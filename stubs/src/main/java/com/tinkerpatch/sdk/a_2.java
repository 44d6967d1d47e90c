// Stand-in for the patch service SDK's builder (not served by any registry; the names are the ones
// its callers use). It fetches no patch: it keeps each value and callback the chain hands it,
// under the form of the call, so the chain runs.
package com.tinkerpatch.sdk;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {

    private static a_2 instance;
    public final ApplicationLike applicationLike;
    public final Map<String, Object> values = new LinkedHashMap<>();

    private a_2(ApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    public static synchronized a_2 a(ApplicationLike applicationLike) {
        if (instance == null) {
            instance = new a_2(applicationLike);
        }
        return instance;
    }

    private a_2 keep(String call, Object value) {
        values.put(call, value);
        return this;
    }

    public a_2 b() {
        return keep("b()", true);
    }

    public a_2 a(String key, String value) {
        return keep(key, value);
    }

    public a_2 a(boolean value) {
        return keep("a(boolean)", value);
    }

    public a_2 b(int value) {
        return keep("b(int)", value);
    }

    public a_2 a(com.tinkerpatch.sdk.server.c.a_2 callback, boolean value) {
        return keep("a(server.c.a_2,boolean)", callback);
    }

    public a_2 a(int value) {
        return keep("a(int)", value);
    }

    public a_2 a(String value) {
        return keep("a(String)", value);
    }

    public a_2 b(String value) {
        return keep("b(String)", value);
    }

    public a_2 b(boolean value) {
        return keep("b(boolean)", value);
    }

    public a_2 a(com.tinkerpatch.sdk.tinker.d.a_2 callback) {
        return keep("a(tinker.d.a_2)", callback);
    }

    public a_2 c(boolean value) {
        return keep("c(boolean)", value);
    }

    public a_2 a(com.tinkerpatch.sdk.server.c.c_2 callback) {
        return keep("a(server.c.c_2)", callback);
    }
}
