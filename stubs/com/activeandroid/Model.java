package com.activeandroid;

public class Model {
}
