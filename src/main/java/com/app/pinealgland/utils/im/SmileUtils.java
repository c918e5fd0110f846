package com.app.pinealgland.utils.im;

public class SmileUtils {
}
