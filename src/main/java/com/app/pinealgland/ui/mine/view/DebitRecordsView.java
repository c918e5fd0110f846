/*
 * Contract for ActivityDebitRecords, whose setEmptyState also ends the pull refresh.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface DebitRecordsView extends MvpView {
    void setEmptyState(boolean empty);
}
