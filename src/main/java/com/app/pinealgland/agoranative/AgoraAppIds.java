/*
 * Holds three app ids: primaryAppId serves signalling and the primary engine, the others their
 * engines.
 */
package com.app.pinealgland.agoranative;

public interface AgoraAppIds {
   public static final String primaryAppId = "YOUR_AGORA_PRIMARY_APP_ID";
    public static final String secondaryAppId = "YOUR_AGORA_SECONDARY_APP_ID";
    public static final String defaultAppId = "YOUR_AGORA_DEFAULT_APP_ID";
}
