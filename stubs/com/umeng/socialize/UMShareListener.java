package com.umeng.socialize;

public interface UMShareListener {
}
