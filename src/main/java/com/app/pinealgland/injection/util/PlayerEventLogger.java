package com.app.pinealgland.injection.util;

public class PlayerEventLogger {
}
