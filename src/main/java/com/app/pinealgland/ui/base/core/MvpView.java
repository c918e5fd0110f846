package com.app.pinealgland.ui.base.core;

/**
 * 对view进行操作的
 */
public interface MvpView {
}
