/*
 * View type for the topic detail screen; it adds nothing to MvpView.
 */
package com.app.pinealgland.ui.topic.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface TopicDetailView extends MvpView{

}
