package com.umeng.socialize;

public class Config {
}
