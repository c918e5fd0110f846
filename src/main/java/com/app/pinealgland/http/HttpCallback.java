package com.app.pinealgland.http;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpCallback extends HttpCallback2 {
    //	{"code":0,"data":'[]'} or
//	{"code":1,"msg":"xxxx"}
    @Override
    public void onSuccess(String result) {
        JSONObject data;
        try {
            data = new JSONObject(result);
            if (data.has("code")) {
                int code = data.getInt("code");
                if (code == 0) {
                    onJsonResult(data);
                } else {
                    final String error_msg = data.optString("msg","");
                    onFailure(null, "" + code, error_msg);
                }
            } else onJsonResult(data);
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e, "", e.toString());
        }
    }

    // Callers write their handlers under any of the names: onJsonResult hands on to onSuccess,
    // onSuccess to onResponse, and onFailure (every failure, as HttpClient reports it) to onError.
    protected void onJsonResult(JSONObject data) {
        onSuccess(data);
    }

    protected void onSuccess(JSONObject data) {
        onResponse(data);
    }

    protected void onResponse(JSONObject data) {
    }

    @Override
    protected void onFailure(Throwable error, String errorCode, String msg) {
        onError(error, errorCode, msg);
    }

    protected void onError(Throwable error, String errorCode, String msg) {
    }

}
