/*
 * Wraps LogicBinding with a view and a call controller, and returns them cast to the ad-sale
 * presenter and view types. Each getter throws ClassCastException if the object supplied to the
 * constructor is not of that type.
 */
package com.app.pinealgland.activity.detail;

import com.app.pinealgland.activity.presender.AdSalePresenter.AdSaleView;
import com.app.pinealgland.activity.presender.AdSalePresenter;
import com.app.pinealgland.activity.view.EmptyMarkerView;
import com.app.pinealgland.data.entity.ADSaleInfoEntity;
import com.app.pinealgland.fragment.call.CallControllerBase;
import com.app.pinealgland.logic.LogicBinding;

public class SaleInfoLogic extends LogicBinding {
    private ADSaleInfoEntity saleInfo;

    public SaleInfoLogic(EmptyMarkerView view, CallControllerBase helper) {
        super(view, helper);
    }

    public AdSalePresenter getPresenter(){
        return (AdSalePresenter) getHelper();
    }

    public AdSaleView getPresenterImpl(){
        return (AdSaleView) getView();
    }
}
