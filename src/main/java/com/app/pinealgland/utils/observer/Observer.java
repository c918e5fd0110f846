package com.app.pinealgland.utils.observer;

//观察者接口
public interface Observer {
    /* 方法形参是Observable，
    这样就可以在观察者中知道指定是哪个观察目标类型 */
    public void onChanged(Observable observable);
}
