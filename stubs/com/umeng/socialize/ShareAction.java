package com.umeng.socialize;

public class ShareAction {
}
