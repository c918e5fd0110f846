package com.app.pinealgland.data.entity;

/**
 * 用户印记信息
 */

public class MessageFelling {
}
