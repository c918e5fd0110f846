package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
