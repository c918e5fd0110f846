package com.bilibili.boxing.utils;

public class ImageCompressor {
}
