/*
 * Lets a presenter read the screen's query inputs, reach its pull-to-refresh list and switch the
 * screen to an error layout.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public interface ReceiveEvaluateView extends MvpView{


    String getmUID();

    ReceiveEvaluateFragment.TYPE getmType();

    String getmVideoID();
    boolean isAlbum();
    PullRecycler getPullRecycler();
    public void errorLayout();
}
