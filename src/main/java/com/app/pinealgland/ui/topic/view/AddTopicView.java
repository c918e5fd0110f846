/*
 * View contract for adding a topic: a main loading indicator, the chosen photo URI and the next
 * button's enabled state.
 */
package com.app.pinealgland.ui.topic.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface AddTopicView extends MvpView {

    void showMainLoading(boolean isShow);

    void setPhotoUri(String uri);

    void setNextBtn(boolean enable);
}
