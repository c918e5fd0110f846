/*
 * Adds no methods to MvpView; it serves as the article-details view type.
 */
package com.app.pinealgland.ui.topic.article.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface ArticleDetailsView extends MvpView {
}
