/*
 * Retrofit interface that GETs any absolute URL passed at call time and emits the raw, unparsed
 * response body.
 */
package com.app.pinealgland.data.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface UrlFetchApi {

    @GET
    Observable<ResponseBody> fetchUrl(@Url String url);
}
