// A stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMOptions: the in-process chat reads
// none of these settings (read acks, push ids), so they are not kept.
package com.hyphenate.chat;

public class EMOptions {
    public void setRequireAck(boolean requireAck) {
    }

    public void setHuaweiPushAppId(String appId) {
    }

    public void setMipushConfig(String appId, String appKey) {
    }
}
