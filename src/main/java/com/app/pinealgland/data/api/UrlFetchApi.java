package com.app.pinealgland.data.api;

import okhttp3.u_2;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.b_2;

/**
 * Retrofit interface whose GET target is supplied whole at call time rather than fixed by an
 * annotation path.
 */
public interface UrlFetchApi {

    @GET
    b_2<u_2> fetchUrl(@Url String url);
}
