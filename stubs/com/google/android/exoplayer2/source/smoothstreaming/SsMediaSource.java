package com.google.android.exoplayer2.source.smoothstreaming;

public class SsMediaSource {
}
