/*
 * Gson-backed helpers that turn JSON text into objects or lists, and objects back into JSON;
 * parseList uses org.json only to split the array and passes each element to fromJson.
 */
package com.app.pinealgland.utils;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonUtils {
    /**
     * Returns null, not an empty list, both for an empty array such as "[]" and for text that is
     * not a JSON array, because the exception is only printed.
     */
    public static <T> ArrayList<T> parseList(String jsonArray, Class<T> clazz) {
        ArrayList<T> list = null;
        JSONArray array = null;
        try {
            array = new JSONArray(jsonArray);
            if (array != null && array.length() > 0) {
                list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // getString gives each element's JSON text, so an object element is serialized
                    // again and then parsed by Gson into clazz.
                    list.add(fromJson(array.getString(i), clazz));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
