/*
 * A media-source event listener that handles only load errors. onLoadError logs the exception with
 * its stack trace at error level under one tag. Playback is not stopped or retried here.
 */
package com.app.pinealgland.injection.util;

import android.util.Log;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;

/**
 * The event listener the video players give their media sources: it logs what goes wrong while
 * the media loads.
 */
public class PlayerEventLogger implements AdaptiveMediaSourceEventListener, ExtractorMediaSource.EventListener {

    private static final String TAG = "PlayerEventLogger";

    @Override
    public void onLoadError(IOException error) {
        Log.e(TAG, "media load error", error);
    }
}
