/*
 * Retrofit interface that POSTs the given map as form fields to the chat-log path and emits the
 * JSON reply as an RxJava Observable.
 */
package com.app.pinealgland.data.api;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ChatLogApi {

    @POST("newUser/chatLogV19")
    @FormUrlEncoded
    Observable<JSONObject> postChatLog(@FieldMap Map<String, String> params);
}
