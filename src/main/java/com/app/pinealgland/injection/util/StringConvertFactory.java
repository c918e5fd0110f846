/*
 * Retrofit converter factory that returns the response body as a String, for methods declared to
 * return exactly String.
 */
package com.app.pinealgland.injection.util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for service methods that return String: the body as text. Other types are left to the
 * next factory.
 */
public class StringConvertFactory extends Converter.Factory {

    public static StringConvertFactory create() {
        return new StringConvertFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Other types return null, so Retrofit asks later factories. Registered ahead of a JSON
        // converter, this factory keeps String results as raw text.
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                try {
                    // string() reads the whole body and decodes it with the Content-Type charset,
                    // or UTF-8 when none is given.
                    return value.string();
                } finally {
                    value.close();
                }
            }
        };
    }
}
