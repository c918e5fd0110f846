/*
 * Base class for subjects that keep a list of observers and, on notifyObservers, call each
 * observer's onChanged with themselves, in the order the observers were added.
 */
package com.app.pinealgland.utils.observer;

import java.util.ArrayList;

public abstract class Observable {
    private ArrayList<Observer> observers = //list来存放观察者
            new ArrayList<Observer>();
    //添加观察者
    public void addObserver(Observer observer) {
        if (observer == null) return;
        // Null and repeated observers are dropped, so each observer is notified at most once per
        // call.
        if (!observers.contains(observer))
            observers.add(observer);
    }
    //移除观察者
    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }
    //通知所有观察者，当前目标发生改变
    //调用所有观察者的接收数据的方法
    public void notifyObservers() {
        // Adding or removing observers from inside onChanged changes the list during this loop and
        // throws ConcurrentModificationException.
        for(Observer o : observers)
            o.onChanged(this);  //传入当前目标对象
    }
}
