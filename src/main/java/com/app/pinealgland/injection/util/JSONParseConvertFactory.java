/*
 * Retrofit converter factory whose converter reads the response body as text and parses it into a
 * JSONObject. It applies only to methods whose declared type is exactly JSONObject.
 */
package com.app.pinealgland.injection.util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for service methods that return JSONObject: the body parsed as a JSON object. Other types are left to the
 * next factory.
 */
public class JSONParseConvertFactory extends Converter.Factory {

    public static JSONParseConvertFactory create() {
        return new JSONParseConvertFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null makes Retrofit try the next registered factory, so the order in which
        // factories are added decides which one handles a type.
        if (type != JSONObject.class) {
            return null;
        }
        return new Converter<ResponseBody, JSONObject>() {
            @Override
            public JSONObject convert(ResponseBody value) throws IOException {
                try {
                    return new JSONObject(value.string());
                } catch (JSONException e) {
                    // Malformed JSON, or a top-level array, surfaces as an IOException, which
                    // Retrofit reports as a failed call.
                    throw new IOException(e);
                } finally {
                    // The body is closed on success and on failure alike.
                    value.close();
                }
            }
        };
    }
}
