package com.activeandroid.annotation;

public @interface Column {
}
