/*
 * A Glide module that keeps Glide's default options and registers OkHttpUrlLoaderFactory for
 * GlideUrl to InputStream, so Glide's URL downloads run through OkHttpStreamFetcher and its
 * injected OkHttpClient.
 */
package com.app.pinealgland.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class UnsafeOkHttpGlideModuel implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        registry.register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
    }

}
