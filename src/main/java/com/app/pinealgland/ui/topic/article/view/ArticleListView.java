package com.app.pinealgland.ui.topic.article.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 文章列表的视图Ui
 */

public interface ArticleListView extends MvpView {
}
