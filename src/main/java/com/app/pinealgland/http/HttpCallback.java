package com.app.pinealgland.http;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpCallback extends HttpCallback2 {
    //	{"code":0,"data":'[]'} or
//	{"code":1,"msg":"xxxx"}
    @Override
    public void onResponse(String result) {
        JSONObject data;
        try {
            data = new JSONObject(result);
            if (data.has("code")) {
                int code = data.getInt("code");
                if (code == 0) {
                    onJsonResult(data);
                } else {
                    final String error_msg = data.optString("msg","");
                    onError(null, "" + code, error_msg);
                }
            } else onJsonResult(data);
        } catch (JSONException e) {
            e.printStackTrace();
            onError(e, "", e.toString());
        }
    }

    protected abstract void onJsonResult(JSONObject data);

}
