/*
 * Turns a text body into a JSONObject and hands it to the object overload of onSuccess.
 */
package com.app.pinealgland.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the body as a JSON object whatever it holds, for the pages read whole (the hot search
 * words, the global settings); a body that is not JSON is a failure.
 */
public abstract class JsonCallback extends HttpCallback2 {

    @Override
    public void onSuccess(String result) {
        JSONObject object;
        try {
            object = new JSONObject(result);
        } catch (JSONException e) {
            // With a body like [1,2], parsing fails, so onFailure gets an empty code and the
            // method returns before the object overload runs.
            onFailure(e, "", e.toString());
            return;
        }
        onSuccess(object);
    }

    public abstract void onSuccess(JSONObject object);
}
