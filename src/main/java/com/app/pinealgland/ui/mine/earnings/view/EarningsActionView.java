package com.app.pinealgland.ui.mine.earnings.view;

import com.app.pinealgland.ui.base.core.LoadingView;

/**
 * View for the earnings screen; showDialog's prompt leads to the withdrawal ways, its code is not
 * used.
 */
public interface EarningsActionView extends LoadingView {

    void showBindWithdrawWayPrompt();
    void showYear(String year);
    void showDialog(String message,String code);
    void toBalanceProgressActivity(String id);

    void showCount(int visibility);
    void showMonthDetails(String month, String year);
    void finish();
}
