/*
 * Loading-capable view contract that renders the same EarningsExplainBean three ways: as general
 * info, as a detail and as a summary.
 */
package com.app.pinealgland.ui.mine.earnings.view;

import com.app.pinealgland.data.entity.EarningsExplainBean;
import com.app.pinealgland.ui.base.core.LoadingView;

public interface EarningsExplainView extends LoadingView {

    void showExplainInfo(EarningsExplainBean explainBean);

    void showExplainDetail(EarningsExplainBean explainBean);
    void showExplainSummary(EarningsExplainBean explainBean);
}
