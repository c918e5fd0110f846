package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
