/*
 * Retrofit converter factory that hands the raw response bytes to methods declared to return
 * byte[]. It reads the whole body into memory.
 */
package com.app.pinealgland.injection.util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for service methods that return byte[]: the body's bytes. Other types are left to the
 * next factory.
 */
public class RawConvertFactory extends Converter.Factory {

    public static RawConvertFactory create() {
        return new RawConvertFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only an exact byte[] matches. Returning null passes any other type on to the factories
        // registered after this one.
        if (type != byte[].class) {
            return null;
        }
        return new Converter<ResponseBody, byte[]>() {
            @Override
            public byte[] convert(ResponseBody value) throws IOException {
                try {
                    return value.bytes();
                } finally {
                    // The body is closed even when reading the bytes throws.
                    value.close();
                }
            }
        };
    }
}
