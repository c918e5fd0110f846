/*
 * Empty contract that RemarkDetailsActivity implements so its presenter can attach to it.
 */
package com.app.pinealgland.ui.songYu.remark.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface RemarkDetailsView extends MvpView {
}
