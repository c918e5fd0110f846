/*
 * A Glide model loader that maps each GlideUrl request to a new OkHttpStreamFetcher and ignores
 * the requested width and height. Its factory is what gets registered with Glide, and because the
 * loader keeps no state, the factory has nothing to release on teardown.
 */
package com.app.pinealgland.utils.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // Each request gets a fresh fetcher, because a fetcher holds that request's stream and
        // body until cleanup.
        return new OkHttpStreamFetcher(model);
    }

    /**
     * The default factory for {@link OkHttpUrlLoader}s.
     */
    public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new OkHttpUrlLoader();
        }

        @Override
        public void teardown() {
            // Nothing to do.
        }
    }
}
