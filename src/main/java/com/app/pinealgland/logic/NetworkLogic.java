/*
 * Base for network logic that posts asynchronously with the session uid as the only form field. It
 * implements CallControllerBase, so an instance can be stored as a LogicBinding helper.
 */
package com.app.pinealgland.logic;

import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.fragment.call.CallControllerBase;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class NetworkLogic implements CallControllerBase {

    protected void postWithUid(String url, HttpCallback requestResult) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserSession.getInstance().getUid());
        new HttpClient().postAsync(url, map, requestResult);
    }
}
