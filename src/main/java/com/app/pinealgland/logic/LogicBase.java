package com.app.pinealgland.logic;

/**
 * 所有DateLogic的基类
 */
public class LogicBase {
}
