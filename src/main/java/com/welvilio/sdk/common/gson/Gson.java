package com.welvilio.sdk.common.gson;

/**
 * The SDK's Gson: a wrapper that hands every call to com.google.gson.Gson, which is final.
 */
public final class Gson {

    /**
     * Default settings: maps serialize in iteration order and null values are left out.
     */
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
