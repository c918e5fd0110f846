/*
 * Marker interface for the clear screen, adding nothing to MvpView.
 */
package com.app.pinealgland.ui.songYu.clearAide.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface ClearAideView extends MvpView{
}
