// A stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMOptions (settings kept; push ids unused here).
package com.hyphenate.chat;

public class EMOptions {
    private boolean requireAck = true;
    private String huaweiPushAppId;
    private String miPushAppId;
    private String miPushAppKey;

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public boolean getRequireAck() {
        return requireAck;
    }

    public void setHuaweiPushAppId(String appId) {
        huaweiPushAppId = appId;
    }

    public void setMipushConfig(String appId, String appKey) {
        miPushAppId = appId;
        miPushAppKey = appKey;
    }
}
