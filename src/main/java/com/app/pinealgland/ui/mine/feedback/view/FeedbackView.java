/*
 * Marker view contract for the feedback screen; it adds no methods.
 */
package com.app.pinealgland.ui.mine.feedback.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface FeedbackView extends MvpView {
}
