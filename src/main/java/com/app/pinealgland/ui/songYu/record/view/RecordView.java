/*
 * Marker view type for the record screen, adding nothing to MvpView.
 */
package com.app.pinealgland.ui.songYu.record.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface RecordView extends MvpView {
}
