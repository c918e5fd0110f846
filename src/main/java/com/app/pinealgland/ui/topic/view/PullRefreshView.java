/*
 * View contract for a pull-to-refresh list: it exposes its PullRecycler and a category string, and
 * can turn refreshing on or off.
 */
package com.app.pinealgland.ui.topic.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public interface PullRefreshView extends MvpView{
     PullRecycler getPullRecycler();

     String getCategory();

     void setRefreshEnabled(boolean enable);
}
