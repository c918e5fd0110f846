package com.bilibili.boxing_impl.ui;

public class BoxingActivity {
}
