package com.app.pinealgland.fragment.logic;

/**
 * 占位用类
 */
public class LogicPlaceholder{
}
