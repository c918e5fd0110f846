package com.app.pinealgland.ui.mine.earnings.view;

import com.app.pinealgland.ui.base.core.LoadingView;

/**
 * View for an earnings action; showDialog carries a code alongside the message so the dialog can
 * react to it.
 */
public interface EarningsActionView extends LoadingView {

    void showBindWithdrawWayPrompt();
    void showYear(String year);
    void showDialog(String message,String code);
    void toBalanceProgressActivity(String id);

    void showCount(int wagesCount);
    void showMonthDetails(String month, String year);
    void finish();
}
