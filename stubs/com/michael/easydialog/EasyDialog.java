package com.michael.easydialog;

public class EasyDialog {
}
