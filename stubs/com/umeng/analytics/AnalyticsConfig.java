package com.umeng.analytics;

public class AnalyticsConfig {
}
