package com.activeandroid.query;

public class Delete {
}
