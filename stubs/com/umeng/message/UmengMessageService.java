package com.umeng.message;

public class UmengMessageService {
}
