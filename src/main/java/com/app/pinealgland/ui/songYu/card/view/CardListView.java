/*
 * Lets the list presenter reach the screen's PullRecycler and show or hide a loading indicator,
 * optionally with text.
 */
package com.app.pinealgland.ui.songYu.card.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public interface CardListView extends MvpView {
    PullRecycler getPullRecycler();

    void hideLoading();

    void showLoading();

    void showLoading(String text);
}
