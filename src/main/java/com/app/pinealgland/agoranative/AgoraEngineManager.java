/*
 * Keeps one RtcEngine for the process behind a lazily created singleton. getEngine builds it from
 * defaultAppId on first use, while createPrimaryEngine and createSecondaryEngine replace the field
 * with an engine built from the matching app id. Every engine reports to the shared
 * RtcEventHandler instance. The speaker, audio mixing, log file and join methods act on whichever
 * engine was stored last. joinChannel joins the signalling channel through AgoraSignalHandler
 * before it joins the media channel.
 */
package com.app.pinealgland.agoranative;

import android.content.Context;
import android.os.Environment;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.entity.UserSession;

import io.agora.rtc.RtcEngine;

import java.io.File;

public class AgoraEngineManager {
    private static AgoraEngineManager instance;
    private Context context;
    private RtcEngine engine;
    /**
     * Folder under external storage, made at construction when it is not already a directory.
     */
    File pinealDir;
    private boolean speakerOn;

    private AgoraEngineManager(Context context) {

        // The first caller's context is kept for the life of the singleton and used for every
        // engine created.
        this.context = context;
        pinealDir = new File(Environment.getExternalStorageDirectory()+"/PinealGland");
        if(!pinealDir.isDirectory()){
            pinealDir.mkdir();
        }
    }

    public static AgoraEngineManager getInstance(Context context) {
        if (instance == null) {
            instance = new AgoraEngineManager(context);
        }
        return instance;
    }

    private void initEngine() {

        if (engine == null) {
            try {
                // A SecurityException leaves engine null, so getEngine returns null and the next
                // call tries again.
                engine = RtcEngine.create(context, AgoraAppIds.defaultAppId, RtcEventHandler.getInstance());

            }catch (SecurityException exception){
            }

        }
    }

    public RtcEngine getEngine() {
        if (engine == null) {
            initEngine();
        }
        return engine;
    }

    public RtcEngine createPrimaryEngine() {
        // Cleared first so that a failed create returns null instead of the engine made earlier.
        engine = null;
        try {
            engine = RtcEngine.create(context, AgoraAppIds.primaryAppId, RtcEventHandler.getInstance());
        }catch (SecurityException e){

        }
        return engine;
    }

    public RtcEngine createSecondaryEngine() {
        engine = null;
        try {
            engine = RtcEngine.create(context, AgoraAppIds.secondaryAppId, RtcEventHandler.getInstance());
        }catch (SecurityException e){
        }


        return engine;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public void setSpeakerOn(boolean speakerOn) {
        if (engine == null) {
            // With no engine the flag is not recorded, so isSpeakerOn keeps its old value.
            return;
        }
        this.speakerOn = speakerOn;
        if (speakerOn) {
            // The echo test is stopped before the speakerphone is switched on.
            engine.stopEchoTest();
        }

        engine.setEnableSpeakerphone(speakerOn);
    }
    public void setLogFile(String logFile) {
        // Expects an engine to exist already, from getEngine or a create method.
        engine.setLogFile(logFile);
    }

    public void playAudioMixing(String path ,boolean isLoop,boolean first,int cycle){
       // Without an engine the mixing request is dropped.
       if(engine != null){

           engine.startAudioMixing(path, isLoop, first, cycle);

       }
    }

    public void joinChannel(String channelKey , String channel){
        // Video is disabled and both local and remote video streams are muted, so the call carries
        // audio only. It starts with the speakerphone off.
        engine.disableVideo();
        engine.muteLocalVideoStream(true);
        engine.muteAllRemoteVideoStreams(true);
        engine.setEnableSpeakerphone(false);
        AgoraSignalHandler.getInstance(AppApplication.getApp()).getSignalApi().channelJoin(channel);
        // The stored uid must parse as an int. If it does not, NumberFormatException propagates
        // after the signalling join has already been sent, and the media join is skipped.
        engine.joinChannel(channelKey, channel, "", Integer.parseInt(UserSession.getInstance().getUid()));
    }


}
