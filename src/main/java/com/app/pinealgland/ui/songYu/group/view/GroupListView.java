/*
 * Marker view contract for the group list screen; it adds nothing to MvpView.
 */
package com.app.pinealgland.ui.songYu.group.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface GroupListView extends MvpView {
}
