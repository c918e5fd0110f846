package com.umeng.message;

public class UTrack {
}
