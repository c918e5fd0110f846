package com.bilibili.boxing;

public class BoxingMediaLoader {
}
