/*
 * Lazily creates one shared wrapper around a single Gson instance and uses it to turn objects into
 * JSON text and JSON text back into objects of a given Type.
 */
package com.belvatia.hqb.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    private static GsonUtil instance;
    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static synchronized GsonUtil getInstance() {
        if (instance == null) {
            instance = new GsonUtil();
        }
        return instance;
    }

    public String objectToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * The arguments come in the reverse order of Gson's fromJson, and the caller must cast the
     * returned Object to the type it asked for.
     */
    public Object jsonToObject(Type type, String json) {
        return gson.fromJson(json, type);
    }
}
