package com.app.pinealgland.utils;

public class EmojiManager {
}
