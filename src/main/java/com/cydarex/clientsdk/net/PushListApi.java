/*
 * Requests the push list for an app key by posting {"appKey": ...} to a fixed endpoint and
 * returning postJson's decoded Result<String>.
 */
package com.cydarex.clientsdk.net;

import com.cydarex.clientsdk.bean.Result;
import com.alibaba.fastjson.JSONObject;

public final class PushListApi extends JsonHttpClient {
    public static Result<String> fetchPushList(String appKey) {

        JSONObject requestJson = new JSONObject();
        requestJson.put("appKey", appKey);
        
        return postJson("https://cloud.mediakit.example/cloud/sdk/pushList", requestJson, new ResultStringType());
    }

}
