/*
 * Adds one call through which a cover Uri can be pushed into the view.
 */
package com.app.pinealgland.ui.topic.article.view;

import android.net.Uri;

import com.app.pinealgland.ui.base.core.MvpView;

public interface CompileArticleView extends MvpView {

    void setCoverUri(Uri uri);
}
