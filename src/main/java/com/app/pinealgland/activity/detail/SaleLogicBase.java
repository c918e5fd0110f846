/*
 * LogicBinding subclass built from a view alone, with no behaviour of its own.
 */
package com.app.pinealgland.activity.detail;

import com.app.pinealgland.activity.view.EmptyMarkerView;
import com.app.pinealgland.logic.LogicBinding;

public class SaleLogicBase extends LogicBinding {
    public SaleLogicBase(EmptyMarkerView view) {
        super(view);
    }
}
