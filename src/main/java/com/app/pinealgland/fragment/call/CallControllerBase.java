package com.app.pinealgland.fragment.call;

/**
 * 空的标记接口，由 {@link CallSessionController} 继承。
 */
public interface CallControllerBase {
}
