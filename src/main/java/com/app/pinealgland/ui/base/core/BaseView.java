package com.app.pinealgland.ui.base.core;

/**
 * Base of the view contracts that a presenter drives.
 */
public interface BaseView extends MvpView {
}
