// A stand-in for Umeng share's com.umeng.socialize.PlatformConfig: the platforms' app keys, kept.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String[]> keys = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        keys.put("weixin", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        keys.put("qq", new String[]{appId, appKey});
    }
}
