/*
 * Contract the list presenter needs from its screen: on top of LoadingView, access to the
 * PullRecycler it fills and signals.
 */
package com.app.pinealgland.ui.songYu.myListener.view;

import com.app.pinealgland.ui.base.core.LoadingView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public interface MyListenerView extends LoadingView{
    public PullRecycler getPullRecycler();
}
