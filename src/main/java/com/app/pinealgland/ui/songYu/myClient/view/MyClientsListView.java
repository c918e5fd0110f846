/*
 * Type for the client list screen that adds nothing to MvpView.
 */
package com.app.pinealgland.ui.songYu.myClient.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface MyClientsListView extends MvpView {
}
