package com.activeandroid.annotation;

public @interface Table {
}
