package com.activeandroid;

public class ActiveAndroid {
}
