package com.activeandroid.query;

public class Select {
}
