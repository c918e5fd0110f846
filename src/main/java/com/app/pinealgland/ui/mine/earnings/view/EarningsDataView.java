/*
 * View contract that receives the earnings screen's data as one raw JSON object.
 */
package com.app.pinealgland.ui.mine.earnings.view;

import org.json.JSONObject;

import com.app.pinealgland.ui.base.core.MvpView;

public interface EarningsDataView extends MvpView {

    void showEarningsData(JSONObject object);
}
