package com.app.pinealgland.data.entity;

/**
 * 认证留言信息
 */

public class MessageBoard {
}
