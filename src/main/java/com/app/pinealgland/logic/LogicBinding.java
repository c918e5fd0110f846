/*
 * Base for logic objects that hold a view and an optional call controller. The one-argument
 * constructor leaves the helper null until setHelper is called, so subclasses must tolerate a
 * missing helper.
 */
package com.app.pinealgland.logic;

import com.app.pinealgland.activity.view.EmptyMarkerView;
import com.app.pinealgland.fragment.call.CallControllerBase;

/**
 *逻辑latyer -内部受控对象
 */
public abstract class LogicBinding {
    private EmptyMarkerView view;
    private CallControllerBase helper;
    public LogicBinding(EmptyMarkerView view,CallControllerBase textHelper){
        this.helper=textHelper;
        this.view=view;
    }

    public LogicBinding(EmptyMarkerView view){
        this.view=view;
    }

    public EmptyMarkerView getView() {
        return view;
    }

    public void setView(EmptyMarkerView view) {
        this.view = view;
    }

    public CallControllerBase getHelper() {
        return helper;
    }

    public void setHelper(CallControllerBase helper) {
        this.helper = helper;
    }
}
