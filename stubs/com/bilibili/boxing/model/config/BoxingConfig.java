package com.bilibili.boxing.model.config;

public class BoxingConfig {
}
