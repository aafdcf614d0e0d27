package com.jalrovik.net.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * JSON request bodies for the REST calls. A String is sent as it is (it already holds JSON);
 * anything else is written with Gson.
 */
public final class RequestBodies {

    private static final Gson GSON = new Gson();

    private RequestBodies() {
    }

    public static RequestBody create(Object value) {
        String json = value instanceof String ? (String) value : GSON.toJson(value);
        return RequestBody.create(json, HeaderUtil.jsonMediaType());
    }

    public static RequestBody toRequestBody(Object value) {
        return create(value);
    }

    public static RequestBody fromMap(Map<String, ?> map) {
        return create(map);
    }

    public static RequestBody fromJson(JsonElement json) {
        return create(json.toString());
    }

    public static RequestBody emptyBody() {
        return RequestBody.create(new byte[0], null);
    }
}
