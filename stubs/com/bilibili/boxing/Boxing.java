package com.bilibili.boxing;

public class Boxing {
}
