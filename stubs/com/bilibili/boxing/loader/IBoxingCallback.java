package com.bilibili.boxing.loader;

public interface IBoxingCallback {
}
